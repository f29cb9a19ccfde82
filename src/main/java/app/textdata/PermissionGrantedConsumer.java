/*
 * Handles a camera-permission value for a scanner view. When it is true, the cached camera view is
 * started. Either way, the value is passed to the view's static permission update.
 */
package app.textdata;

import app.ui.R;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.generictext.TextDataScannerView;

public final class PermissionGrantedConsumer<T> implements Consumer<Boolean> {
    public final TextDataScannerView view;

    public PermissionGrantedConsumer(TextDataScannerView textDataScannerView) {
        this.view = textDataScannerView;
    }

    @Override
    public void accept(Boolean bool) {
        Boolean granted = bool;
        if (granted.booleanValue()) {
            ((GalleroCameraView) this.view.findViewCached(R.id.galleroCameraView)).startCamera();
        }
        // This runs for both true and false, so the view sees denials as well as grants.
        TextDataScannerView.updatePermissionView(this.view, granted.booleanValue());
    }
}
