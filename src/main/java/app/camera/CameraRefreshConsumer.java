/*
 * Calls CameraView.releaseView on the stored view whenever any item arrives; the item's value is
 * not read.
 */
package app.camera;

import io.gallero.sdk.ui.view.camera.CameraView;
import io.reactivex.functions.Consumer;

public final class CameraRefreshConsumer<T> implements Consumer<Object> {
    @Override
    public void accept(Object o) {
        CameraView.releaseView(this.cameraView);
    }


    public CameraRefreshConsumer(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public final CameraView cameraView;
}
