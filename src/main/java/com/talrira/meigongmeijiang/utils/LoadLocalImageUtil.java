package com.talrira.meigongmeijiang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Shows images with Glide. A path may be a URL or an absolute local file path; the given drawable
 * is shown while loading and when the load fails.
 */
public class LoadLocalImageUtil {

    private static LoadLocalImageUtil instance;

    public static synchronized LoadLocalImageUtil getInstance() {
        if (instance == null) {
            instance = new LoadLocalImageUtil();
        }
        return instance;
    }

    public void displayFromWeb(String path, ImageView imageView, int defId) {
        Glide.with(imageView.getContext().getApplicationContext())
                .load(path)
                .placeholder(defId)
                .error(defId)
                .into(imageView);
    }

    /**
     * Crops the image to a circle.
     */
    public void displayCircleFromWeb(String path, ImageView imageView, int defId) {
        Context context = imageView.getContext().getApplicationContext();
        Glide.with(context)
                .load(path)
                .placeholder(defId)
                .error(defId)
                .transform(new RoundTransform(context, -1))
                .into(imageView);
    }

    /**
     * Crops the image to fill the view with corners rounded by radius dp (0 gives square corners).
     */
    public void displayRoundFromWeb(String path, ImageView imageView, int defId, int radius) {
        Context context = imageView.getContext().getApplicationContext();
        Glide.with(context)
                .load(path)
                .placeholder(defId)
                .error(defId)
                .transform(new CenterCrop(context), new RoundTransform(context, UiUtils.dip2px(radius)))
                .into(imageView);
    }

    /**
     * Shows a drawable of the app (set directly, so shape and vector drawables work too).
     */
    public void displayFromDrawable(int drawableId, ImageView imageView) {
        imageView.setImageResource(drawableId);
    }

    /**
     * Draws the bitmap clipped to a rounded rectangle; a negative radius gives a centred circle.
     */
    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            int left = 0;
            int top = 0;
            float r = radius;
            if (radius < 0) {
                int size = Math.min(width, height);
                left = (width - size) / 2;
                top = (height - size) / 2;
                width = size;
                height = size;
                r = size / 2f;
            }
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(Bitmap.createBitmap(source, left, top, width, height),
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "RoundTransform" + radius;
        }
    }
}
