/*
 * Stateless Function3 that combines the latest polygon, image and boolean flag into the view's
 * EditPolygonViewState. One shared INSTANCE serves all uses.
 */
package app.ui.edit;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;

import io.gallero.sdk.ui.view.edit.EditPolygonView;

import java.util.List;

public final class EditPolygonStateCombiner<T1, T2, T3, R> implements io.reactivex.functions.Function3 {
    public static final EditPolygonStateCombiner INSTANCE = new EditPolygonStateCombiner<>();

    @Override
    public Object apply(Object polygonObj, Object imageObj, Object flagObj) {
        List list2 = (List) polygonObj;
        Bitmap bitmap2 = (Bitmap) imageObj;
        // Unboxing a null flag throws NullPointerException, and the polygon and image are
        // null-checked just below.
        boolean booleanValue = (Boolean) flagObj;
        Intrinsics.checkNotNullParameter(list2, "polygon");
        Intrinsics.checkNotNullParameter(bitmap2, "image");
        return new EditPolygonView.EditPolygonViewState(list2, bitmap2, booleanValue);
    }
}
