package ad.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * 广告加载失败的错误码与说明
 */
public class AdErrorInfo {

    private int errorCode;
    private String errorMsg;

    public AdErrorInfo() {
    }

    public AdErrorInfo(MimoAdError error) {
        this.errorCode = error.ERROR_CODE;
        this.errorMsg = error.ERROR_MSG;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
