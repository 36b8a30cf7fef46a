package app.ads.sdk;

/**
 * 请求选项: 重试, 强制刷新, 跟随重定向
 */
public class RequestOptions {

    private final boolean retry;
    private final boolean forceRefresh;
    private final boolean followRedirect;

    private RequestOptions(Builder builder) {
        retry = builder.retry;
        forceRefresh = builder.forceRefresh;
        followRedirect = builder.followRedirect;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public static class Builder {
        private boolean retry = true;
        private boolean forceRefresh;
        private boolean followRedirect = true;

        public Builder disableRetry() {
            retry = false;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public Builder disableFollowRedirect() {
            followRedirect = false;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
