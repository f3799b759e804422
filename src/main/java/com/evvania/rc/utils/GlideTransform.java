/*
 * Glide 3 bitmap transformations. GlideCircleTransform ignores outWidth and outHeight and returns
 * a square whose side is the source's short side. It fills that square by painting a circle
 * through a shader over the source.
 */
package com.evvania.rc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformations of the app.
 */
public class GlideTransform {

    /**
     * Crops the image to the largest centred circle; the corners are transparent.
     */
    public static class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null) {
                return null;
            }
            // Example: a 300 x 200 source gives size 200. The matrix below shifts it by -50 in x
            // and 0 in y, so source columns 50 to 249 fill the result, and the circle has centre
            // (100, 100) and radius 100.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // The pool hands out cleared bitmaps (or none).
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Moves the centre square of the source under the result.
            Matrix matrix = new Matrix();
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint();
            paint.setShader(shader);
            paint.setAntiAlias(true);
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            return result;
        }

        /**
         * Glide puts this id in its cache key. The transformation has no settings, so the class
         * name alone keeps its results apart.
         */
        @Override
        public String getId() {
            return getClass().getName();
        }
    }
}
