package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView;

/**
 * Kind 0 takes a permission result: if granted, it calls m() on the camera view, then passes the
 * result to BarcodeCameraView.d. Kind 1 only sets y.e to the negated value. Other kinds throw.
 */
public final class BooleanConsumer<T> implements f.b.r.d {
    public final Object owner;
    public final int kind;

    @Override
    public void g(Object o) {
        if (kind != 0) {
            if (kind != 1) throw null;

            Boolean granted = (Boolean) o;

            ((BarcodeCameraView) owner).y.e = !granted;

            return;
        }

        Boolean granted = (Boolean) o;

        // granted is unboxed in the if below, so a null value fails there.
        Intrinsics.checkNotNullExpressionValue(granted, "granted");

        if(granted) {
            ((GalleroCameraView) ((BarcodeCameraView) owner).b(f.a.a.a.d.c.galleroCameraView)).m();
        }
        BarcodeCameraView.d((BarcodeCameraView) owner, granted);
    }

    public BooleanConsumer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
