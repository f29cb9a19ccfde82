package unnamed;

import cydanex.mylab.coviself.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView;

/**
 * Kind 0 takes a permission result: if granted, it starts the camera view, then passes the result
 * to BarcodeCameraView.updatePermissionViewVisibility. Kind 1 only sets the frame handler's enabled
 * flag to the negated value. Other kinds throw.
 */
public final class BooleanConsumer<T> implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    @Override
    public void accept(Object o) {
        if (kind != 0) {
            if (kind != 1) throw null;

            Boolean granted = (Boolean) o;

            ((BarcodeCameraView) owner).barcodeDetectorFrameHandler.enabled = !granted;

            return;
        }

        Boolean granted = (Boolean) o;

        // granted is unboxed in the if below, so a null value fails there.
        Intrinsics.checkNotNullExpressionValue(granted, "granted");

        if(granted) {
            ((GalleroCameraView) ((BarcodeCameraView) owner).findViewCached(R.id.galleroCameraView)).startCamera();
        }
        BarcodeCameraView.updatePermissionViewVisibility((BarcodeCameraView) owner, granted);
    }

    public BooleanConsumer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
