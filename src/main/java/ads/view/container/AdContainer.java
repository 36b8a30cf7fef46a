/*
 * Holds the content of one ad (texts, bitmaps, URLs, keywords and a view) together with its AdInfo
 * request, and connects that content to the app's layout. Constructing with a request adds the
 * container to the AdManager singleton, and release removes it again, so the two calls come in
 * pairs. registerContainer and registerView first pass the views to an optional layout listener.
 * Then, for a request whose id is not -1, they set a name/value parameter on the request and
 * notify it of registration. Getters return the field or null, and the alias getters forward to
 * them.
 */
package ads.view.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.mediation.base.AdInfo;
import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class AdContainer {

    /**
     * Starts empty. release clears it and sets it to null, after which getKeywords returns null.
     */
    public List<String> keywords = new ArrayList<>();
    public AdInfo adRequest;
    public String price;
    public String callToAction;
    public String body;

    /**
     * Called first by registerContainer and skipped when null.
     */
    public ContainerLayoutListener   containerLayoutListener;
     public  View view;
     public  AdMarker marker;
    public String title;
    public Object tag;
    /**
     * Called first by registerView and skipped when null.
     */
    public AdLayoutListener layoutListener;

    public   Bitmap image;
    public AdDataSource dataSource;

    public Bitmap icon;
    public String landingUrl;
    public String description;
    /**
     * Holds the video playback listener; release sets it to null.
     */
    public VideoAdListener viewHolder;
    public String iconUrl;
    public String mediaUrl;
    /**
     * Leaves adRequest null and skips putContainer. Both register methods then skip their request
     * step, and release skips detach and release of the request but still calls removeContainer.
     */
    public AdContainer(){};

    /**
     * The context is not stored. Only the request is kept, and the container is added to the
     * AdManager singleton, which release undoes.
     */
    public AdContainer(Context context, AdInfo adRequest) {
        this.adRequest = adRequest;
        AdManager.getInstance().putContainer(this);
    }

    /**
     * Like the other getters here, the null check only chooses between the field and null, so the
     * result always equals the field value.
     */
    public List<String> getKeywords() {

        if (keywords != null) {
            return keywords;
        }
     return null;
    }

    public String getPrice() {
        if (price != null) {
            return price;
        }
           return null;
    }

    public View getView() {
        if (view != null) {


            return view;
        }
       return  null;
    }

    public Bitmap getImage() {
        if (image != null) {


            return image;
        }
        return null;
    }

    public String getBody() {
        if (body != null) {


            return body;
        }
    return  null;


    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon() {
        if (icon != null) {

            return icon;
        }
return  null;
    }

    public String getCallToAction() {
        if (callToAction != null) {

            return callToAction;
        }
           return  null;
    }

    public AdInfo getRequest() {
        if (adRequest != null) {
            return adRequest;
        }
    return  null;
    }

    public String getDescription() {
        if (description != null) {

            return description;
        }
     return null;
    }

    public String getTitle() {
        if (title != null) {

            return title;
        }
        return  null;

    }

    public String getLandingUrl() {
        if (landingUrl != null) {

            final String myLandingUrl = landingUrl;
            return myLandingUrl;
        }
        return  null;
    }

    /**
     * The aliases below forward to the primary getters, so overriding a primary getter also
     * changes what its aliases return.
     */
    public String getButtonText() {
        return getCallToAction();
    }

    public String getCtaText() {
        return getCallToAction();
    }

    public Bitmap getIconBitmap() {
        return getIcon();
    }

    public Bitmap getImageBitmap() {
        return getImage();
    }

    public Bitmap getCoverBitmap() {
        return getImage();
    }

    public View getIconView() {
        return getView();
    }

    public String getTitleText() {
        return getTitle();
    }

    public String getDescriptionText() {
        return getDescription();
    }

    public String getBodyText() {
        return getBody();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return getIconUrl();
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setDataSource(AdDataSource adDataSource) {
        dataSource = adDataSource;
    }

    /**
     * Runs the container layout listener first, then tags the request. A null request, or one with
     * id -1, skips both setParams and notifyRegistered. The name/value pair is picked by
     * isAlternateMode and set before notifyRegistered, so the request already holds it when
     * notified.
     */
    public void registerContainer(ViewGroup vg, List<View> nonNullableViews,
                                  FrameLayout.LayoutParams myLayoutParams) {
        if (containerLayoutListener != null) {
            containerLayoutListener.onLayout(vg, nonNullableViews, myLayoutParams);
        }
        if (adRequest != null && adRequest.getId() != -1) {
          AdInfo adInfo = adRequest;
            String name;
            String value;
            if (adRequest.isAlternateMode()) {
                name = HexDecryptUtils.decrypt(new byte[]{}, 31);
                value = Base64DecryptUtils.decrypt(new byte[]{}, 24);
            } else {
                name = Base64DecryptUtils.decrypt(new byte[]{}, 183);
                value = HexDecryptUtils.decrypt(new byte[]{}, 197);
            }

            adInfo.setParams(name, value);
            adRequest.notifyRegistered();

        }
    }

    /**
     * Same sequence as registerContainer, but through the AdLayoutListener, which receives the
     * view holder, and with its own pair of name/value strings for each mode.
     */
    public void registerView(AdViewHolder adViewHolder,
                             List<View> nonNullableViews,
                             FrameLayout.LayoutParams adLayoutParams) {
           AdLayoutListener adLayoutListener = layoutListener;
            if (adLayoutListener != null) {
                adLayoutListener.onLayout(adViewHolder, nonNullableViews, adLayoutParams);
            }
            if (adRequest != null && adRequest.getId() != -1) {
                AdInfo adInfo = adRequest;
                String name;
                String value;
                if (adRequest.isAlternateMode()) {
                    name = HexDecryptUtils.decrypt(new byte[]{}, 110);
                    value = HexDecryptUtils.decrypt(new byte[]{}, 30);
                } else {
                    name = Base64DecryptUtils.decrypt(new byte[]{}, 199);
                    value = Base64DecryptUtils.decrypt(new byte[]{}, 46);
                }

                adInfo.setParams(name, value);
                adRequest.notifyRegistered();

            }
    }

    /**
     * Accepts any LayoutParams. Null or FrameLayout params pass through unchanged, so null still
     * reaches the listener as null. Other params are wrapped with FrameLayout.LayoutParams' copy
     * constructor, which keeps width and height. For example, LinearLayout params of MATCH_PARENT
     * by 200 become FrameLayout params of MATCH_PARENT by 200.
     */
    public void registerContainerAny(ViewGroup container, List<View> nonNullableViews,
                                     ViewGroup.LayoutParams layoutParams) {
        registerContainer(container, nonNullableViews, layoutParams == null || layoutParams instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) layoutParams : new FrameLayout.LayoutParams(layoutParams));
    }

    /**
     * Tears down in order: detach the request, log, recycle the icon, drop the local references,
     * release the request, remove the container from AdManager, and finally drop the view.
     */
    public void release() {
        if (adRequest != null) {
            adRequest.detach();
        }
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 206));
        // The isRecycled check keeps a second release, or a bitmap recycled elsewhere, from being
        // recycled again. Because the icon is recycled here, a bitmap passed to setIcon becomes
        // unusable after release, while image is only dereferenced.
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
        }
        icon = null;
        image = null;

        if (tag != null) {
            tag = null;
        }

        if (keywords != null) {
            keywords.clear();
            keywords = null;
        }

        if (marker != null) {
            marker = null;
        }


        if (containerLayoutListener != null) {
            containerLayoutListener = null;
        }

        if (dataSource != null) {
            dataSource = null;
        }

        if (viewHolder != null) {
            viewHolder = null;
        }


        // detach already ran at the start; the request's release comes only after the local fields
        // are cleared.
        if (adRequest != null) {
            adRequest.release();
        }
        // Pairs with putContainer in the two-argument constructor.
        AdManager.getInstance().removeContainer(this);

        if (view != null) {
            view = null;
        }


    }

    /**
     * Playback callbacks; the only field of this type is viewHolder.
     */
    public static interface VideoAdListener {

        void onVideoAdComplete();

        void onVideoAdError(int code, String message);

        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();
    }

    public static interface AdMarker {
    }

    /**
     * Receives the container and views from registerContainer before the request is tagged.
     */
    public static interface ContainerLayoutListener {
        void onLayout(ViewGroup adContainer, List<View> adViews, FrameLayout.LayoutParams params);
    }

    /**
     * Receives the view holder and views from registerView before the request is tagged.
     */
    public static interface AdLayoutListener {
        void onLayout(AdViewHolder viewHolder, List<View> adViews, FrameLayout.LayoutParams layoutParams);
    }

    public static interface AdDataSource {
    }


}
