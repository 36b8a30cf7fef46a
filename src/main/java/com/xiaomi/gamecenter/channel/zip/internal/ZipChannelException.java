package com.xiaomi.gamecenter.channel.zip.internal;

/** An archive section that the channel code needs is missing or malformed. */
public class ZipChannelException extends Exception {
    public ZipChannelException(String message) {
        super(message);
    }
}
