package app.ui.edit;

import android.graphics.Bitmap;

import app.navigation.signal.Signal;

import f0.h.b.f_2;

import io.gallero.sdk.ui.view.edit.EditPolygonView;

import java.util.List;

public final class LinesStateCombiner<T1, T2, T3, T4, R> implements f.b.r.f_2 {
    public static final LinesStateCombiner INSTANCE = new LinesStateCombiner<>();

    @Override
    public Object a(Object horizontalObj, Object verticalObj, Object imageObj, Object signalObj) {
        List list3 = (List) horizontalObj;
        List list4 = (List) verticalObj;
        Bitmap bitmap2 = (Bitmap) imageObj;
        Signal signal = (Signal) signalObj;
        f_2.e(list3, "horizontal");
        f_2.e(list4, "vertical");
        f_2.e(bitmap2, "image");
        f_2.e(signal, "<anonymous parameter 3>");
        // Vertical lines go first here, the reverse of this method's parameters. The signal is
        // checked but otherwise unused.
        return new EditPolygonView.b(list4, list3, bitmap2);
    }
}
