/*
 * Sets FIT_XY before Glide loads the URL as an animated GIF, so the animation is stretched to the
 * view's bounds whatever its aspect ratio.
 */
package com.telritro.wsdj.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    // 加载gif并铺满ImageView
    public static void loadGifFixXY(Context context, String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).asGif().load(url).into(imageView);
    }
}
