/*
 * RxJava consumer that ignores each emitted item and tells the wrapped camera view to stop
 * scanning itself.
 */
package app.hic.camera;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView;

public final class CameraClosedConsumer<T> implements Consumer {
    public final HealthInsuranceCardCameraView view;

    @Override
    public void accept(Object o) {
        this.view.stopViewScanning(this.view);
    }

    public CameraClosedConsumer(HealthInsuranceCardCameraView view) {
        super();
        this.view = view;
    }


}
