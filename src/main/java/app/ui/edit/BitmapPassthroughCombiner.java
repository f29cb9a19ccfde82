/*
 * Stateless Rx BiFunction that returns the bitmap unchanged and ignores the Holder signal; one
 * shared INSTANCE serves every caller.
 */
package app.ui.edit;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;

import app.presenter.holder.Holder;

public final class BitmapPassthroughCombiner<T1, T2, R> implements io.reactivex.functions.BiFunction {
    public static final BitmapPassthroughCombiner INSTANCE = new BitmapPassthroughCombiner<>();

    @Override
    public Object apply(Object imageObj, Object signalObj) {
        Bitmap bitmap2 = (Bitmap) imageObj;
        Holder signal = (Holder) signalObj;
        // Both arguments must be non-null, since checkNotNullParameter throws otherwise.
        Intrinsics.checkNotNullParameter(bitmap2, "image");
        Intrinsics.checkNotNullParameter(signal, "<anonymous parameter 1>");
        return bitmap2;
    }
}
