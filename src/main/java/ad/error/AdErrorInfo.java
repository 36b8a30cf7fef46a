package ad.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

/**
 * 广告错误信息：错误码与错误描述
 */
public class AdErrorInfo {
    public int errorCode;
    public String errorMsg;

    public AdErrorInfo() {
    }

    public AdErrorInfo(MimoAdError error) {
        this.errorCode = error.ERROR_CODE;
        this.errorMsg = error.ERROR_MSG;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
