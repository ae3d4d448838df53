/*
 * Plugs Glide into the gallery picker: each displayImage call loads the given path into the
 * picker's GalleryImageView, showing the tp placeholder until it arrives and cross-fading it in.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.content.Context;

import com.ellelix.collaboration.R;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        // Glide is bound to the context argument, not the activity.
        com.bumptech.glide.DrawableTypeRequest<String> request = com.bumptech.glide.Glide.with(context).load(path);
        request.placeholder(R.mipmap.tp);
        request.crossFade();
        request.into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
