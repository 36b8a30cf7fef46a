/*
 * Mutable AdContainer that adds setters for the content fields, the view and both layout
 * listeners, plus getters for the request, tag and video listener. The overridden getters only
 * call the superclass, so their results are unchanged. Construction goes through the superclass,
 * which adds the instance to AdManager.
 */
package ads.view.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.mediation.base.AdInfo;

import java.util.List;

public class AdContainerImpl extends AdContainer {
    public AdContainerImpl(Context activity, AdInfo adInfo) {
        super(activity, adInfo);

    }

    public AdInfo getAdRequest() {
        return super.getRequest();
    }

    public VideoAdListener getViewHolder() {
        return super.viewHolder;
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    public String getBody() {
        return super.getBody();
    }

    @Override
    public String getLandingUrl() {
        return super.getLandingUrl();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * getView and getIconView return this view, and release drops the reference.
     */
    public void setView(View view) {
        this.view = view;
    }

    public void  setContainerLayoutListener(ContainerLayoutListener listener) {
        this.containerLayoutListener = listener;
    }

    public void setLayoutListener(AdLayoutListener listener) {
        this.layoutListener = listener;
    }

    public void setTitle(String myTitle) {
        this.title = myTitle;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }


    /**
     * release only sets this bitmap to null and does not recycle it, unlike the icon.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Appends to the existing list and keeps duplicates, so adding [a] twice gives [a, a]. The
     * list is null after release, so this call belongs before release.
     */
    public void addKeywords(List<String> keywords) {
        this.keywords.addAll(keywords);
    }


}
