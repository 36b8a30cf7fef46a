// Stand-in for the ad network SDK's popup styles (outside SDK, not served).
package com.miui.zeus.mimo.sdk.activate;

public enum ActivatePopupStyleType {
    POPUP_A, POPUP_B;

    /** The style named by the ad's popStyle value; POPUP_A when it names none. */
    public static ActivatePopupStyleType typeOf(String style) {
        for (ActivatePopupStyleType type : values()) {
            if (type.name().equalsIgnoreCase(style)) {
                return type;
            }
        }
        return POPUP_A;
    }

    /** The popup that shows this style: a dialog for A, a floating banner for B. */
    public app.popup.view.PopupHost create() {
        return this == POPUP_A ? new app.popup.view.DialogPopup() : new app.popup.view.BannerPopup();
    }
}
