/*
 * Stateless Function4 that turns the latest horizontal lines, vertical lines and image into the
 * view's LinesViewState. The fourth input, a Holder signal, is not used beyond its null check.
 */
package app.ui.edit;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;

import app.presenter.holder.Holder;

import io.gallero.sdk.ui.view.edit.EditPolygonView;

import java.util.List;

public final class LinesStateCombiner<T1, T2, T3, T4, R> implements io.reactivex.functions.Function4 {
    public static final LinesStateCombiner INSTANCE = new LinesStateCombiner<>();

    @Override
    public Object apply(Object horizontalObj, Object verticalObj, Object imageObj, Object signalObj) {
        List list3 = (List) horizontalObj;
        List list4 = (List) verticalObj;
        Bitmap bitmap2 = (Bitmap) imageObj;
        Holder signal = (Holder) signalObj;
        Intrinsics.checkNotNullParameter(list3, "horizontal");
        Intrinsics.checkNotNullParameter(list4, "vertical");
        Intrinsics.checkNotNullParameter(bitmap2, "image");
        Intrinsics.checkNotNullParameter(signal, "<anonymous parameter 3>");
        // The constructor takes the vertical lines first, then the horizontal lines, then the
        // image.
        return new EditPolygonView.LinesViewState(list4, list3, bitmap2);
    }
}
