/*
 * Loads images for Html text: getDrawable returns an empty placeholder at once and queues a Volley
 * request, then the callback gets the placeholder and the downloaded bitmap. ImageHolderDrawable
 * draws nothing until setDrawable gives it a drawable, and then takes that drawable's intrinsic
 * size as its bounds. Equality and hashing use the queue and the callback.
 */
package com.lorrovia.sdk.ubform.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UbImageGetter implements Html.ImageGetter {

    private final RequestQueue requestQueue;
    /**
     * Receives the same placeholder that getDrawable returned, so the caller can fill it in once
     * the bitmap arrives.
     */
    private final Function2<ImageHolderDrawable, Bitmap, Unit> onImageLoaded;

    @SuppressWarnings("unchecked")
    public UbImageGetter(RequestQueue requestQueue, Function2<? super ImageHolderDrawable, ? super Bitmap, Unit> onImageLoadedCallback) {
        this.requestQueue = requestQueue;
        this.onImageLoaded = (Function2<ImageHolderDrawable, Bitmap, Unit>) onImageLoadedCallback;
    }

    @Override
    public Drawable getDrawable(String source) {
        final ImageHolderDrawable imageHolderDrawable = new ImageHolderDrawable();

        // With a null source or no queue, no request is made and the placeholder stays empty.
        if (source != null) {
            RequestQueue queue = this.requestQueue;
            if (queue != null) {
                queue.add(new ImageRequest(source, new Response.Listener<Bitmap>() {
                    @Override
                    public final void onResponse(Bitmap bitmap) {
                        onImageLoaded.invoke(imageHolderDrawable, bitmap);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, ImageErrorLogger.INSTANCE));
            }
        }

        return (Drawable) imageHolderDrawable;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UbImageGetter) {
                UbImageGetter getter = (UbImageGetter) other;
                // Both fields are compared null-safely, so two getters with null queues and equal
                // callbacks are equal.
                boolean sameQueue = requestQueue == null ? getter.requestQueue == null : requestQueue.equals(getter.requestQueue);
                boolean sameCallback = onImageLoaded == null ? getter.onImageLoaded == null : onImageLoaded.equals(getter.onImageLoaded);
                if (sameQueue && sameCallback) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as 31 * queue hash + callback hash, with 0 for a null field,
        // so a null queue and a callback hash of 7 give 7.
        int result = (requestQueue != null ? requestQueue.hashCode() : 0) * 31;
        return result + (onImageLoaded != null ? onImageLoaded.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UbImageGetter(requestQueue=" + requestQueue + ", onImageLoadedCallback=" + onImageLoaded + ")";
    }

    public final static class ImageHolderDrawable extends Drawable {
        private Drawable drawable;

        public final void setDrawable(Drawable newDrawable) {
            this.drawable = newDrawable;

            // Bounds follow the new drawable's intrinsic size, for example 120 by 80, or 0 by 0
            // when it is null.
            this.setBounds(0, 0, newDrawable != null ? newDrawable.getIntrinsicWidth() : 0, newDrawable != null ? newDrawable.getIntrinsicHeight() : 0);
        }

        @Override
        public void draw(Canvas canvas) {
            Drawable current = this.drawable;
            if (current != null) {
                current.draw(canvas);
            }

        }

        @Override
        public int getOpacity() {
            // Reports opaque whether or not an inner drawable is set.
            return PixelFormat.OPAQUE;
        }

        /**
         * Alpha and the color filter are passed on only to a drawable already set; values given
         * before setDrawable are not kept.
         */
        @Override
        public void setAlpha(int alpha) {
            Drawable current = this.drawable;
            if (current != null) {
                current.setAlpha(alpha);
            }

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            Drawable current = this.drawable;
            if (current != null) {
                current.setColorFilter(colorFilter);
            }

        }
    }

}
