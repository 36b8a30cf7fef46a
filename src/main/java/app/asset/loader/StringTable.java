/*
 * Holds string constants decoded during class initialization with xorDecode, which reverses a
 * chained XOR in place. Static fields and blocks run in text order, and the static blocks decode
 * values without storing them.
 */
package app.asset.loader;

public class StringTable {
    public static final String STRING_1 = new String(xorDecode(new byte[]{}, 0));
    public static final String STRING_2 = new String(xorDecode(new byte[]{}, 38));
    public static final String STRING_3 = new String(xorDecode(new byte[]{}, 159));

    static {
        new String(xorDecode(new byte[]{}, 132));
    }

    public static final String STRING_5 = new String(xorDecode(new byte[]{}, 112));

    static {
        new String(xorDecode(new byte[]{}, 112));
    }

    public static final String STRING_7 = new String(xorDecode(new byte[]{}, 46));
    public static final String STRING_8 = new String(xorDecode(new byte[]{}, 143));
    public static final String STRING_9 = new String(xorDecode(new byte[]{}, 84));

    static {
        new String(xorDecode(new byte[]{}, 90));
    }

    // Undoes the chained XOR: each byte is XORed with the one before it, the first with the key
    public static byte[] xorDecode(byte[] bytes, Integer key) {
        // Runs from the last index down, so each byte is XORed with its predecessor before that
        // predecessor changes, and the caller's array is overwritten.
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] = (byte) (bytes[i] ^ bytes[i - 1]);
        }
        bytes[0] = (byte) (bytes[0] ^ key.intValue());
        return bytes;
    }
}
