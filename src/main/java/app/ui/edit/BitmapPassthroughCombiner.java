package app.ui.edit;

import android.graphics.Bitmap;

import app.navigation.signal.Signal;

import f0.h.b.f_2;

public final class BitmapPassthroughCombiner<T1, T2, R> implements f.b.r.b {
    public static final BitmapPassthroughCombiner INSTANCE = new BitmapPassthroughCombiner<>();

    /**
     * Emits the image alone; the signal only decides when a pairing happens and is otherwise
     * ignored.
     */
    @Override
    public Object a(Object imageObj, Object signalObj) {
        Bitmap bitmap2 = (Bitmap) imageObj;
        Signal signal = (Signal) signalObj;
        f_2.e(bitmap2, "image");
        f_2.e(signal, "<anonymous parameter 1>");
        return bitmap2;
    }
}
