package app.util;

public final class StringHelper {

    private StringHelper() {
    }

    public static String sanitize(String text) {
        return text == null ? "" : text;
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
