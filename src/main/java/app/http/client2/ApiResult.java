/*
 * Holds the outcome of one API call: data, an error, or both, as with a server error that still
 * carries the parsed body.
 */
package app.http.client2;

public class ApiResult<T> {
    public final T data;
    public final com.miui.zeus.mimo.sdk.server.http.Error error;

    public ApiResult(T data) {
        this.data = data;
        this.error = null;
    }

    public ApiResult(T data, com.miui.zeus.mimo.sdk.server.http.Error error) {
        this.data = data;
        this.error = error;
    }

    public ApiResult(com.miui.zeus.mimo.sdk.server.http.Error error) {
        this.data = null;
        this.error = error;
    }

    public static <T> ApiResult<T> ofDataError(T data, com.miui.zeus.mimo.sdk.server.http.Error error) {
        return new ApiResult<T>(data, error);
    }

    public static <T> ApiResult<T> ofData(T data) {
        return new ApiResult<T>(data);
    }

    public static <T> ApiResult<T> ofError(com.miui.zeus.mimo.sdk.server.http.Error error) {
        return new ApiResult<T>(error);
    }

    public T getData() {
        return data;
    }

    /**
     * True only when there is data and no error, so results from ofDataError always report failure
     * even though they hold data.
     */
    public boolean isSuccess() {
        return data != null && error == null;
    }

    public com.miui.zeus.mimo.sdk.server.http.Error getError() {
        return error;
    }
}
