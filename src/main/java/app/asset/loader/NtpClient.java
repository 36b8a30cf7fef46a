package app.asset.loader;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class NtpClient {
    // Offset (= C) in system clock time
    public long offset;
    // Estimated NTP time at the moment the last response arrived
    public long correctedTime;
    // elapsedRealtime at the moment the last response arrived
    public long elapsedRealtime;

    /**
     * UDP NTP client.
     *
     * @param serverName    Hostname of NTP server to query.
     * @param timeoutMillis Socket timeout in milliseconds.
     * @return true if a valid response was received
     */
    public boolean requestTime(final String serverName, final int timeoutMillis) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(serverName);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMillis);
            final int NTP_PACKET_SIZE = 48;
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);

            final int MODE_CLIENT = 3;
            final int VERSION = 3;
            buffer[0] = VERSION << 3 | MODE_CLIENT;

            final long requestTime = System.currentTimeMillis();
            final long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);

            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);

            final long responseTicks = SystemClock.elapsedRealtime();
            final long responseTime = requestTime + (responseTicks - requestTicks);

            byte leap = (byte) ((buffer[0] >> 6) & 0x03);
            byte mode = (byte) (buffer[0] & 0x07);
            int stratum = (int) buffer[1] & 0xff;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            validateResponse(leap, mode, stratum, transmitTime);

            long serverDelay = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            long newOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            DebugLog.debugNote(NtpTimeSync.TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 255) + address.toString()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 208) + serverDelay);
            DebugLog.debugNote(NtpTimeSync.TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 146) + serverDelay
                            + Base64DecryptUtils.decrypt(new byte[]{}, 30) + HexDecryptUtils.decrypt(new byte[]{}, 222) + newOffset
                            + Base64DecryptUtils.decrypt(new byte[]{}, 129));

            offset = newOffset;
            correctedTime = responseTime + newOffset;
            elapsedRealtime = responseTicks;

            return true;
        } catch (Exception ex) {
            DebugLog.debugNote(NtpTimeSync.TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 123) + serverName + HexDecryptUtils.decrypt(new byte[]{}, 87) + ex.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Validates the NTP packet fields
     *
     * @param leap    Leap
     * @param mode    Mode (should be server or broadcast mode)
     * @param stratum Stratum
     * @param transmitTime Transmit time (not 0)
     * @throws NtpException If a validation error occurs
     */
    public static void validateResponse(byte leap, byte mode, int stratum,
                                        long transmitTime) throws NtpException {
        int MODE_SERVER = 4;
        int MODE_BROADCAST = 5;
        if (leap == 3) {
            throw new NtpException(HexDecryptUtils.decrypt(new byte[]{}, 166));
        }
        if (mode != MODE_SERVER && mode != MODE_BROADCAST) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 84) + (int) mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 84) + stratum);
        }
        if (transmitTime == 0) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        }
    }

    public final long readUnsignedInt(byte[] buffer, int offset) {
        byte b0 = buffer[offset];
        byte b1 = buffer[offset + 1];
        byte b2 = buffer[offset + 2];
        byte b3 = buffer[offset + 3];

        long bits1 = (long) ((b0 & 0x80) == 0x80 ? ((int) b0 & 0x7F) + 0x80 : (int) b0) << 24;
        int bits2 = ((b1 & 0x80) == 0x80 ? ((int) b1 & 0x7F) + 0x80 : (int) b1) << 16;
        int bits3 = ((b2 & 0x80) == 0x80 ? ((int) b2 & 0x7F) + 0x80 : (int) b2) << 8;
        int bits4 = (b3 & 0x80) == 0x80 ? ((int) b3 & 0x7F) + 0x80 : (int) b3;

        return (bits1 + (long) bits2 + (long) bits3 + (long) bits4);
    }

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // 必须先乘后除，否则可能丢失精度
        return ((seconds == 0 && fraction == 0) ? 0 : (fraction * 1000) / 0x100000000L + (seconds - 2208988800L) * 1000);
    }

    /**
     * Writes the given time as an NTP timestamp; the last byte is filled with a random value.
     *
     * @param buffer     Buffer
     * @param offset     Offset into the buffer
     * @param timeMillis Time in milliseconds since the Java epoch
     */
    public final void writeTimestamp(byte[] buffer, int offset, long timeMillis) {
        if (timeMillis == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x00);
            return;
        }

        long seconds = timeMillis / 1000L;
        long milliseconds = timeMillis - seconds * 1000L;
        seconds += 0x83AA7E80L;  //NTP_EPOCH_OFFSET

        long low = (milliseconds * 0x100000000L / 1000L);
        int temp = (int) (Math.random() * 255.0D);
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);

        buffer[offset++] = (byte) (low >> 24);
        buffer[offset++] = (byte) (low >> 16);
        buffer[offset++] = (byte) (low >> 8);
        buffer[offset] = (byte) temp;
    }

    /**
     * Indicates failure to talk to an NTP server or to parse a response.
     */
    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }

    /**
     * @return The NTP offset calculated by the last request
     */
    public long getOffset() {
        return offset;
    }

    /**
     * @return 校正后的网络时间戳
     */
    public long getCorrectedTime() {
        return correctedTime;
    }

    /**
     * @return 上一次本地开机以来到当前的时间戳
     */
    public long getElapsedRealtime() {
        return elapsedRealtime;
    }
}
