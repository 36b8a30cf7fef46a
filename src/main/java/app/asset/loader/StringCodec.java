package app.asset.loader;

/**
 * Converts strings to and from Codec's text form using default-charset bytes; decode returns ""
 * when Codec yields null.
 */
public final class StringCodec {
    public static String encode(String str) {
        return Codec.encodeBytes(str.getBytes());
    }

    public static String decode(String str) {
        byte[] decodeBytes = Codec.decodeBytes(str);
        return decodeBytes != null ? new String(decodeBytes) : "";
    }
}
