/*
 * Keeps a local log of tag/value pairs in files named by date and hands them to a DataCallback on
 * request. appendLine writes each record as a JSON object, encrypted with EventStore.encrypt and
 * then Base64-encoded, one per line. readLogs reverses both steps, but only for the current date's
 * file. Two volatile flags coordinate uploads: hasPendingData goes up on each write or non-empty
 * read and down when the log directory is missing or empty, while uploading is set by startUpload
 * and cleared by LogUploadTask. Writing, reading, clearing and startUpload are static synchronized
 * methods, so they share the class lock.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.DataCallback;
import com.xiaomi.onetrack.config.Base64Codec;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.ByteUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FileLogger {
    /**
     * A format pattern whose only argument is the formatted date, so each distinct date string
     * maps to its own log file.
     */
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 25);
    /**
     * SimpleDateFormat is not thread-safe. It is used only inside static synchronized methods, so
     * its calls never overlap.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 86));
    private static boolean enabled = false;
    /**
     * Starts true, so the first startUpload call may go ahead before anything is known about files
     * on disk.
     */
    private static volatile boolean hasPendingData = true;
    private static volatile boolean uploading = false;

    private static final String uploadFlagName = Base64DecryptUtils.decrypt(new byte[]{}, 167);
    private static final String deleteFlagName = Base64DecryptUtils.decrypt(new byte[]{}, 57);
    public static final String exportFileName = Base64DecryptUtils.decrypt(new byte[]{}, 107);
    public static final String directoryName = HexDecryptUtils.decrypt(new byte[]{}, 33);

    /**
     * These are bit flags. LEVEL_FULL is 1 << 1 = 2, so levels combine with OR: BASIC | FULL gives
     * 3.
     */
    public static final long LEVEL_NONE = 0L;
    public static final long LEVEL_BASIC = 1L;
    public static final long LEVEL_FULL = 1L << 1;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void writeLog(String tag, String value) {
        appendLine(tag, value);
    }

    /**
     * Creates the directory and the file if they are absent, then appends one line. On any failure
     * the error is logged and hasPendingData is left as it was, because the assignment is the last
     * step in the try block.
     */
    private static synchronized void appendLine(String tag, String value) {
        String formattedDate = dateFormat.format(new Date());
        String logFileName = String.format(fileNameFormat, formattedDate);
        File logFilePath = new File(getLogDirectory(), logFileName);
        BufferedWriter writer = null;
        FileWriter fileWriter = null;
        try {
            if (!logFilePath.exists()) {
                if (logFilePath.getParentFile().exists()) {
                    logFilePath.createNewFile();
                } else {
                    new File(logFilePath.getParentFile().getAbsolutePath()).mkdirs();
                    logFilePath.createNewFile();
                }
            }
            JSONObject object = new JSONObject();
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), tag);
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), value);
            // readLogs expects exactly this order reversed: Base64-decode each line, then decrypt
            // it.
            byte data[] = EventStore.encrypt(object.toString());
            fileWriter = new FileWriter(logFilePath, true);
            writer = new BufferedWriter(fileWriter);
            writer.write(Base64Codec.encode(data));
            writer.newLine();
            hasPendingData = true;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 199) + e.toString());
            e.printStackTrace();
        } finally {
            ByteUtil.closeQuietly(writer);
            ByteUtil.closeQuietly(fileWriter);
        }
    }

    /**
     * Returns the value it stores, so callers can use it inline.
     */
    public static boolean setUploading(boolean value) {
        uploading = value;
        return value;
    }

    private static String getLogDirectory() {
        return AppContext.getInstance().getFilesDir().
                getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 20);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isFirstRun() {
        File file = new File(AppContext.getInstance().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 225));
        return !file.exists();
    }

    /**
     * True only when no upload is running and data may exist. For example, uploading=false with
     * hasPendingData=true gives true.
     */
    public static boolean canUpload() {
        return !uploading && hasPendingData;
    }

    public static void recordAsync(String content, String requestPackage){
        LoggingExecutor.post(new WriteLogTask(content, requestPackage));
    }

    /**
     * Synchronized, so two callers cannot both pass canUpload before uploading is set. It posts
     * only when a callback is given and isFirstRun reports its marker file absent. Otherwise
     * nothing is posted and uploading stays false.
     */
    public synchronized static void startUpload(final DataCallback callback){
        if(!canUpload()) {
            return;
        }
        if (callback != null && isFirstRun()) {
            setUploading(true);
            LoggingExecutor.post(new LogUploadTask(callback));
        }
    }

    /**
     * Keeps the two marker files exclusive. clear=true creates the upload flag and deletes the
     * delete flag, and clear=false does the opposite. If createNewFile throws, the error is logged
     * and the other file is left as it was.
     */
    public static void setFlagFile(boolean clear) {
        File uploadFlagFile = new File(AppContext.getInstance().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 20));
        File deleteFlagFile = new File(AppContext.getInstance().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 220));
        try {
            if (clear) {
                uploadFlagFile.createNewFile();
                if (deleteFlagFile.exists()) {
                    deleteFlagFile.delete();
                }
            } else {
                deleteFlagFile.createNewFile();
                if (uploadFlagFile.exists()) {
                    uploadFlagFile.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 73) + clear + Base64DecryptUtils.decrypt(new byte[]{}, 249), e);
        }
    }

    /**
     * Deletes every plain file in the log directory, except the current date's file unless
     * forceClear is set. Subdirectories are kept.
     */
    public static synchronized void clearLogFiles(boolean forceClear) {
        try {
            File fileDir = new File(getLogDirectory());
            if (!fileDir.exists() || !fileDir.isDirectory()) {
                hasPendingData = false;
                return;
            }
            String formattedDate = dateFormat.format(new Date());
            String logFileName = String.format(fileNameFormat, formattedDate);
            File files[] = fileDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (forceClear || !files[i].getName().equalsIgnoreCase(logFileName)) {
                        files[i].delete();
                    }
                }
            }
            File currentFiles[] = fileDir.listFiles();
            // hasPendingData drops only when nothing at all remains, so with forceClear=false a
            // kept current-date file leaves the flag unchanged.
            if (currentFiles.length == 0) {
                hasPendingData = false;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 115) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the current date's file does not exist, and otherwise the parsed records.
     * A line that fails to decode or parse ends the reading, but the records parsed before it are
     * kept.
     */
    public static synchronized List<JSONObject> readLogs() {
        String formattedDate = dateFormat.format(new Date());
        String logFileName = String.format(fileNameFormat, formattedDate);
        File logFilePath = new File(getLogDirectory(), logFileName);
        if (!logFilePath.exists()) {
            return null;
        }
        List<JSONObject> result = new ArrayList<JSONObject>();
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(logFilePath);
            bufferedReader = new BufferedReader(fileReader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                String decrypted = EventStore.decrypt(Base64Codec.decode(line));
                JSONObject object = new JSONObject(decrypted);
                result.add(object);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 155) + e.toString());
            e.printStackTrace();
        } finally {
            ByteUtil.closeQuietly(bufferedReader);
            ByteUtil.closeQuietly(fileReader);
        }
        // Keeps only the newest 100 records: 130 lines yields entries 30 through 129.
        if (result.size() > 100) {
            result = result.subList(result.size() - 100, result.size());
        }
        // Raises hasPendingData so a later canUpload is allowed. An empty result leaves the flag
        // unchanged.
        if (result.size() > 0) {
            hasPendingData = true;
        }
        return result;
    }
}
