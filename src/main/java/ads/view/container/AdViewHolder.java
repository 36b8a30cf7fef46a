/*
 * Builds a view holder from a Builder that carries a root view and resource ids for icon, title,
 * body, call-to-action, logo, media and close. The constructor reads each id through the Builder's
 * static getters, and the holder exposes only the root view. defaultStyle is always 0.
 */
package ads.view.container;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdViewHolder {
    public View rootView;

    public AdViewHolder(@NonNull AdViewHolder.Builder builder) {
        Builder.getDefaultStyle(builder);
               Builder.getIconId(builder);
               Builder.getCloseId(builder);
               Builder.getCtaId(builder);
               Builder.getMediaId(builder);
               Builder.getAdLogoId(builder);
               Builder.getBodyId(builder);
               Builder.getTitleId(builder);
        // rootView is the view passed to the Builder constructor; the Builder does not check it
        // for null.
        rootView = Builder.getView(builder);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The fields are public, so ids can be set directly or through the chaining setters, and ids
     * that are never set stay 0. titleId has no setter and is set only through its field.
     */
    public static final class Builder {
        public int iconId;
        public int titleId;
        public int bodyId;
        public int ctaId;
        public int adLogoId;
        public int mediaId;
        public int closeId;
        /**
         * Fixed to 0 by the constructor.
         */
        public final int defaultStyle;
        public View view;

        public Builder(View view) {
            super();
            // Result is not used.
            Collections.emptyMap();
            defaultStyle = 0;
            this.view = view;
        }


        /**
         * Each static accessor takes the builder as an argument and returns its field unchanged.
         */
        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getMediaId(Builder builder) {
            return builder.mediaId;
        }


        public static int getBodyId(Builder builder) {
            return builder.bodyId;
        }

        public static int getAdLogoId(Builder builder) {
            return builder.adLogoId;
        }

        public static int getCloseId(Builder builder) {
            return builder.closeId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getCtaId(Builder builder) {
            return builder.ctaId;
        }

        public static int getDefaultStyle(Builder builder) {
            return builder.defaultStyle;
        }

        /**
         * Each setter stores the id and returns the same builder so calls can chain. For example,
         * new Builder(v).setIconId(1).setCtaId(2).build() yields a holder whose root view is v.
         */
        @NonNull
        public final Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return ((Builder) this);
        }

        @NonNull
        public final Builder setCloseId(int closeId) {
            this.closeId = closeId;
            return ((Builder) this);
        }

        @NonNull
        public final Builder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return ((Builder) this);
        }

        @NonNull
        public final Builder setAdLogoId(int adLogoId) {
            this.adLogoId = adLogoId;
            return ((Builder) this);
        }

        @NonNull
        public final Builder setCtaId(int ctaId) {
            this.ctaId = ctaId;
            return ((Builder) this);
        }

        @NonNull
        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return ((Builder) this);
        }

        @NonNull
        public final AdViewHolder build() {

            return new AdViewHolder(this);
        }


    }

}
