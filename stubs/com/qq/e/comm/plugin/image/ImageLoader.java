// Stand-in for the ad SDK's image loader: no ad images are fetched; the view keeps the requested url as its tag.
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        if (imageView != null) {
            imageView.setTag(url);
        }
    }
}
