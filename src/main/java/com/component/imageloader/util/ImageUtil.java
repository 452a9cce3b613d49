/*
 * Builds new bitmaps from a source: a circular crop, a rounded crop to a decorator's size, or a
 * proportional thumbnail. Both crops go through cropRounded, which draws a rounded mask and then
 * the scaled source over it. The source bitmap is never changed.
 */
package com.component.imageloader.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.component.imageloader.ImageDecorator;

public class ImageUtil {

    /**
     * The middle square of the bitmap, cut into a circle.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // A radius of half the side turns the rounded square into a circle, so a 300x200 source
        // gives a 200 px circle.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return cropRounded(bitmap, side, side, side / 2f);
    }

    /**
     * Scaled and centre-cropped to the decorator's width and height, corners rounded by its radius.
     */
    public static Bitmap decorateBitmap(Bitmap bitmap, ImageDecorator decorator) {
        return cropRounded(bitmap, decorator.getWidth(), decorator.getHeight(), decorator.getRadius());
    }

    /**
     * Scaled so that the longer side is maxSize.
     */
    public static Bitmap getThumbnailToBitmap(Bitmap bitmap, int maxSize) {
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Each side stays at least 1 px: 1000x2 at maxSize 100 scales by 0.1, which gives 100x1
        // rather than a zero height.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static Bitmap cropRounded(Bitmap bitmap, int width, int height, float radius) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Only the part under the rounded shape is kept; the bitmap is scaled to cover the shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The larger factor makes the source cover the whole target, and the overflow is centred
        // and cut off. For 200x100 into 100x100 the scale is 1, and the source spans x from -50 to
        // 150.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        canvas.drawBitmap(bitmap, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
        return output;
    }
}
