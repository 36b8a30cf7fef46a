package com.xiaomi.gamecenter.channel.zip;

/** Marks the end of a channel written into an archive's comment. */
public final class ChannelMagic {
    public static final byte[] MAGIC = {'C', 'H', 'N', 'L', '-', 'V', '1'};

    private ChannelMagic() {
    }
}
