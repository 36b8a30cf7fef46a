/*
 * Collects request flags in a mutable Builder whose setters return the same builder for chaining,
 * and build() passes that builder to the ReportCallback constructor. The constructor copies
 * forceRefresh and reportEnabled into final fields. The retry, logging, SSL and redirect flags are
 * read through the static getters during construction but are not kept on the result.
 */
package app.ads.sdk;

final public class ReportCallback {
    public final boolean forceRefresh;
    public final boolean reportEnabled;

    /**
     * Reads each flag through the Builder's static getters, but stores only forceRefresh and
     * reportEnabled. Later changes to the builder therefore do not reach an instance that is
     * already built.
     */
    public ReportCallback(Builder builder) {
        forceRefresh = Builder.getForceRefresh(builder);
        Builder.getRetry(builder);
        Builder.getLogEnabled(builder);
        Builder.getVerifySsl(builder);
        Builder.getFollowRedirect(builder);
        reportEnabled = Builder.getReportEnabled(builder);
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }


    final public static class Builder {
        /**
         * Only forceRefresh starts false, and the other five flags start true. The shown setters
         * can turn on only forceRefresh, while retry and followRedirect can only be switched off.
         */
        public boolean forceRefresh = false;
        public boolean retry = true;
        public boolean logEnabled = true;
        public boolean verifySsl = true;
        public boolean followRedirect = true;
        public boolean reportEnabled = true;


        public static boolean getReportEnabled(Builder builder) {
            return builder.reportEnabled;
        }

        public static boolean getVerifySsl(Builder builder) {
            return builder.verifySsl;
        }

        public static boolean getForceRefresh(Builder builder) {
            return builder.forceRefresh;
        }

        public static boolean getRetry(Builder builder) {
            return builder.retry;
        }

        public static boolean getLogEnabled(Builder builder) {
            return builder.logEnabled;
        }

        public static boolean getFollowRedirect(Builder builder) {
            return builder.followRedirect;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several results.
         */
        public ReportCallback build() {
            return new ReportCallback(this);
        }

        public Builder setForceRefresh(boolean refresh) {
            forceRefresh = refresh;
            return this;
        }

        /**
         * 关闭重试
         */
        public Builder disableRetry() {
            retry = false;
            return this;
        }


        /**
         * 关闭followRedirect
         */
        public Builder disableFollowRedirect() {
            followRedirect = false;
            return this;
        }

    }
}
