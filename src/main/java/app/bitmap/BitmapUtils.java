/*
 * Converts drawables to bitmaps and shrinks bitmaps to fit within a bound. toBitmap either copies
 * a bitmap drawable's pixels or renders any other drawable onto a fresh ARGB_8888 canvas.
 * scaleDown works on its own and only ever reduces size, keeping the aspect ratio.
 */
package app.bitmap;

import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {

    public static final Bitmap toBitmap(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
            return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        Bitmap createBitmap;
        String message;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            message = "Bitmap.createBitmap(draw\u2026 Bitmap.Config.ARGB_8888)";
        } else {
            // A drawable whose intrinsic width or height is zero or negative is rendered into a
            // 1x1 bitmap.
            createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            message = "Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)";
        }
        Intrinsics.checkNotNullExpressionValue(createBitmap, message);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    public static final Bitmap scaleDown(Bitmap image, int height, int width) {
        Intrinsics.checkNotNullParameter(image, "image");
        if (height < image.getHeight() || width < image.getWidth()) {
            // Example: a 4000x3000 image with width 1000 and height 1000 gives min(0.25, 0.333) =
            // 0.25, so the result is 1000x750. An image already inside both bounds is returned as
            // the same instance.
            float min = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
            image = Bitmap.createScaledBitmap(image, MathKt.roundToInt(image.getWidth() * min), MathKt.roundToInt(min * image.getHeight()), false);
            Intrinsics.checkNotNullExpressionValue(image, "Bitmap.createScaledBitma\u2026           height, false)");
        }
        return image;
    }
}
