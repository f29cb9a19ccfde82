package app.hic.camera;

import app.presenter.holder.Holder;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView;

public final class CameraOpenedConsumer<T> implements Consumer {
    public final HealthInsuranceCardCameraView view;

    /**
     * The Holder value is not read; every signal stops scanning on the view.
     */
    @Override
    public void accept(Object o) {
        Holder it = (Holder)o;
        this.view.stopViewScanning(this.view);
    }

    public CameraOpenedConsumer(HealthInsuranceCardCameraView view) {
        super();
        this.view = view;
    }


}
