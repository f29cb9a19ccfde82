package app.licenseplate.camera;

import a0.p.a.k;

import android.os.Bundle;

import app.licenseplate.LicensePlateScanner;
import app.licenseplate.dialog.LicensePlateConfirmationDialog;
import app.licenseplate.dialog.LicensePlateDialogConfig;
import app.licenseplate.result.LicensePlateScannerResult;
import app.res.LicensePlateScannerViewIds;

import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView;

/**
 * Shows the confirmation dialog for one scan result. Scanning is stopped before the dialog is
 * shown, so both steps run in that order on each call.
 */
public final class ConfirmationDialogLauncher implements Runnable {
    public final LicensePlateCameraFragment fragment;
    public final LicensePlateScannerResult result;

    public ConfirmationDialogLauncher(LicensePlateCameraFragment fragment, LicensePlateScannerResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        LicensePlateScannerView view = fragment.licensePlateCameraView;
        // A missing camera view ends the run with a NullPointerException from throw null, so this
        // must only run after the fragment has set licensePlateCameraView.
        if (view == null) {
            f0.h.b.f_2.i("licensePlateCameraView");
            throw null;
        }
        ((GalleroCameraView) view.c(LicensePlateScannerViewIds.galleroCameraView)).o();
        LicensePlateScanner scanner = view.p;
        // A scanner that is not set is skipped rather than treated as an error.
        if (scanner != null) {
            scanner.stopScanning();
        }
        LicensePlateDialogConfig configuration = fragment.confirmationDialogConfig;
        // A missing dialog configuration also ends in throw null, before any dialog is built.
        if (configuration == null) {
            f0.h.b.f_2.i("confirmationDialogConfig");
            throw null;
        }
        LicensePlateScannerResult licensePlateScannerResult = result;
        f0.h.b.f_2.e(configuration, "configuration");
        f0.h.b.f_2.e(licensePlateScannerResult, "result");
        // Both values go into the Bundle through putParcelable, so each type has to stay
        // Parcelable.
        Bundle bundle = new Bundle();
        bundle.putParcelable("CONFIGURATION", configuration);
        bundle.putParcelable("LICENSE_PLATE_RESULT", licensePlateScannerResult);
        LicensePlateConfirmationDialog licensePlateConfirmationDialog = new LicensePlateConfirmationDialog();
        licensePlateConfirmationDialog.Z(bundle);
        k fragmentManager = fragment.E;
        f0.h.b.f_2.c(fragmentManager);
        licensePlateConfirmationDialog.i0(fragmentManager, "LicensePlateConfirmationFragmentTAG");
    }
}
