/*
 * Request descriptor assembled through its nested Builder: the builder collects level, label,
 * enabled, path and tag, and build passes the builder itself to the constructor, which copies each
 * value through the builder's static getters. After construction the Request no longer depends on
 * the builder, but path and tag can still be changed through setters, and all fields are public.
 */
package app.message.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Request {
    /**
     * The constructor overwrites these defaults of -1 and false with the builder's values, and the
     * builder starts from the same defaults.
     */
    public int level = -1;
    public String label;
    public boolean enabled = false;
    public String path;
    public String tag;

    public Request(Builder builder) {
        level = Builder.getLevel(builder);
        label = Builder.getLabel(builder);
        enabled = Builder.isEnabled(builder);
        path = Builder.getPath(builder);
        tag = Builder.getTag(builder);
    }

    public String getPath() {
        return path;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // Prints level and enabled without quotes and label, path and tag in single quotes, each
        // after decrypt-helper output, and ends with a closing brace.
        return HexDecryptUtils.decrypt(new byte[]{}, 190) + level +
                HexDecryptUtils.decrypt(new byte[]{}, 46) + label + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 183) + enabled +
                Base64DecryptUtils.decrypt(new byte[]{}, 71) + path + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 4) + tag + "'" +
                "}";
    }

    /**
     * The fluent setters return the builder so calls can be chained. There is no setTag, so tag
     * stays null unless the public field is assigned; for example, new
     * Builder().setLevel(2).setPath("a").build() gives level 2, enabled false, and a null label
     * and tag.
     */
    public static class Builder {
        public String label;
        public int level = -1;
        public boolean enabled = false;
        public String path;
        public String tag;

        public Request build() {
            return new Request(this);
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public static String getPath(Builder builder) {
            return builder.path;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public static int getLevel(Builder builder) {
            return builder.level;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }
    }
}
