package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import c0.f.a.c.h0.i;

import f0.h.b.f_2;

public final class BitmapUtils {

    /**
     * Always returns a new mutable ARGB_8888 bitmap; a BitmapDrawable's bitmap is copied, never
     * returned directly.
     */
    public static final Bitmap toBitmap(Drawable drawable) {
        f_2.e(drawable, "drawable");
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
            return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        Bitmap createBitmap;
        String message;
        // Drawables without a positive intrinsic size are drawn into a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            message = "Bitmap.createBitmap(draw\u2026 Bitmap.Config.ARGB_8888)";
        } else {
            createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            message = "Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)";
        }
        f_2.d(createBitmap, message);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Fits the image within width x height keeping aspect ratio; note height comes first. Images
     * already inside both bounds are returned unchanged, never enlarged.
     */
    public static final Bitmap scaleDown(Bitmap image, int height, int width) {
        f_2.e(image, "image");
        if (height < image.getHeight() || width < image.getWidth()) {
            // The smaller ratio wins: 4000x3000 into 1000x1000 gives 0.25, so 1000x750.
            float min = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
            image = Bitmap.createScaledBitmap(image, i.E0(image.getWidth() * min), i.E0(min * image.getHeight()), false);
            f_2.d(image, "Bitmap.createScaledBitma\u2026           height, false)");
        }
        return image;
    }
}
