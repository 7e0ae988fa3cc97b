package com.talrira.meigongmeijiang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: a path is a drawable id (Integer) or a URL / file path string.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            Glide.with(context.getApplicationContext()).load((Integer) path).into(imageView);
        } else {
            Glide.with(context.getApplicationContext()).load(String.valueOf(path)).into(imageView);
        }
    }
}
