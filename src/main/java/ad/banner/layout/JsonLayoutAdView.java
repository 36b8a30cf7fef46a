/*
 * Lays out a banner from geometry carried in a JSON extra. getTitle builds a root FrameLayout that
 * stacks a media container, a background view and a text view, plus a logo layout that is not yet
 * attached, and stores an AdViewHolder.Builder in exitGameFallback. setImageViewParams and
 * setMediaViewParams put content into the media container. getKeywords parses the JSON, sizes this
 * view to the union of three rectangles and places each child inside it. It then attaches the logo
 * layout; all of these depend on the fields getTitle creates.
 */
package ad.banner.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import app.asset.loader.DebugLog;
import ads.view.container.AdContainerImpl;
import ads.view.container.AdViewHolder;
import ad.banner.view.BannerAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLayoutAdView extends BannerAdView {

    /**
     * These are assigned in getTitle and stay null until it runs.
     */
    public LinearLayout logoLayout;
    public View backgroundView;
    public FrameLayout rootLayout;
    public FrameLayout mediaContainer;
    public TextView textView;

    public JsonLayoutAdView(@NonNull Context context, AdContainerImpl adContainer) {
        super(context, adContainer);
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 25) + adContainer);
    }

    @Override
    public String getImage() {
        return HexDecryptUtils.decrypt(new byte[]{}, 120);
    }

    @Override
    public void getTitle() {
        mediaContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        textView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Children added later draw on top: the text view sits over the background, which sits
        // over the media.
        rootLayout.addView(mediaContainer);
        rootLayout.addView(backgroundView);
        rootLayout.addView(textView);

        // Wrap-content root; its real extent comes from the child sizes set in getKeywords.
        addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mediaContainer.setId(R.id.ad_media_layout);
        backgroundView.setId(R.id.ad_background);
        textView.setId(R.id.ad_cta_text);
        logoLayout.setId(R.id.ad_logo_layout);

        // Both start transparent and only get colours if the JSON supplies valid ones.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        textView.setBackgroundColor(Color.TRANSPARENT);

        AdViewHolder.Builder holder = new AdViewHolder.Builder(rootLayout);
        holder.setCtaId(R.id.ad_cta_text);
        holder.setMediaId(R.id.ad_media_layout);
        // The body id registered here is the logo layout's id.
        holder.setBodyId(R.id.ad_logo_layout);

        exitGameFallback = holder;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A fit-centered image that fills and centers within the media container; called after
        // getTitle so mediaContainer exists.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.ad_image);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaContainer.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaContainer.addView(mediaView, params);
    }

    @Override
    public boolean getKeywords() {
        try {
            // The extra string is parsed as JSON. A parse failure throws JSONException, which the
            // catch below absorbs, so no geometry is applied but the logo is still attached.
            String decryptedName = plugins.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 172));
            JSONObject jsonObject = new JSONObject(decryptedName);
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 180) + decryptedName);
            JSONObject frameObj = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 247));
            JSONArray titleArr = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 101));

            // Geometry is applied only when the array has at least one entry and the frame object
            // is present. Otherwise the children keep their default params.
            if (titleArr != null && titleArr.length() > 0 && frameObj != null) {
                JSONObject viewObj = titleArr.optJSONObject(0);

                JSONObject rootObj = null;
                // The second array entry is optional. Without it, the text view copies the first
                // entry's rectangle (see the defaults below).
                if (titleArr.length() > 1) {
                    rootObj = titleArr.optJSONObject(1);
                    if (rootObj != null) {
                        String colorStr = rootObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 7));
                        // The colour is applied only when the string is non-empty and contains the
                        // expected substring. Color.parseColor throws IllegalArgumentException on
                        // text it cannot parse, and the catch below ends the layout at that point.
                        if (!TextUtils.isEmpty(colorStr) && colorStr.contains(HexDecryptUtils.decrypt(new byte[]{}, 49))) {
                            textView.setBackgroundColor(Color.parseColor(colorStr));
                        }
                    }
                }

                String bgColor = viewObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 10));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 168))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bgColor));
                }

                // optInt yields 0 for missing or non-numeric keys, so an absent coordinate places
                // the edge at 0 and an absent size gives a zero-size view.
                int x1 = viewObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 121));
                int y1 = viewObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 71));
                int w1 = viewObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 129));
                int h1 = viewObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 135));

                int x2 = x1, y2 = y1, w2 = w1, h2 = h1;

                if (rootObj != null) {
                    x2 = rootObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 20));
                    y2 = rootObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 30));
                    w2 = rootObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 63));
                    h2 = rootObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 207));
                }

                int x3 = frameObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 51));
                int y3 = frameObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 92));
                int w3 = frameObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                int h3 = frameObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 27));

                // This view spans the bounding box of all three parts; children are placed relative to it
                int minX = Math.min(Math.min(x1, x2), x3);
                int minY = Math.min(Math.min(y1, y2), y3);
                int maxX = Math.max(Math.max(x1 + w1, x2 + w2), x3 + w3);
                int maxY = Math.max(Math.max(y1 + h1, y2 + h2), y3 + h3);

                // Worked example: background (0,0,300x50), text (200,10,80x30) and media
                // (10,60,280x150). This gives minX 0, minY 0, maxX max(300,280,290)=300 and maxY
                // max(50,40,210)=210. The view becomes 300x210 at margins (0,0), and the media
                // container sits 10 right and 60 down.
                FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(maxX - minX, maxY - minY);
                mainParams.topMargin = minY;
                mainParams.leftMargin = minX;
                setLayoutParams(mainParams);

                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(w1, h1);
                bgParams.topMargin = y1 - minY;
                bgParams.leftMargin = x1 - minX;
                // Each child's margins are its absolute position minus the bounding box origin, so
                // children are placed relative to this view's top-left corner.
                backgroundView.setLayoutParams(bgParams);

                FrameLayout.LayoutParams txtParams = new FrameLayout.LayoutParams(w2, h2);
                txtParams.topMargin = y2 - minY;
                txtParams.leftMargin = x2 - minX;
                textView.setLayoutParams(txtParams);

                FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(w3, h3);
                mediaParams.topMargin = y3 - minY;
                mediaParams.leftMargin = x3 - minX;
                mediaContainer.setLayoutParams(mediaParams);
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Runs whether or not parsing succeeded: the logo sits at the bottom-right of the media
        // container and is then filled by setGGLogo.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // logoLayout gets a parent here. Because Android rejects adding a view that already has a
        // parent, this method runs once per view.
        mediaContainer.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);

        exitGameCallback.add(backgroundView);
        exitGameCallback.add(mediaContainer);
        exitGameCallback.add(textView);

        // Returns true regardless of whether the JSON layout was applied.
        return true;
    }
}
