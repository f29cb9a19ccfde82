/*
 * Runnable that shows the confirmation dialog for one scan result. It pauses the camera preview
 * and clears the recognizer's queue so that no queued frames produce more results while the dialog
 * is open. It then packs the fragment's dialog configuration and the result into the dialog's
 * arguments and shows the dialog through the fragment's FragmentManager. Both the fragment's
 * scanner view and its dialog configuration must be set before run is called, or it throws before
 * showing anything.
 */
package app.licenseplate.camera;

import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import app.licenseplate.LicensePlateScanner;
import app.licenseplate.dialog.LicensePlateConfirmationDialog;
import app.licenseplate.dialog.LicensePlateDialogConfig;
import app.licenseplate.result.LicensePlateScannerResult;
import cydanex.mylab.coviself.R;

import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView;

public final class ConfirmationDialogLauncher implements Runnable {
    public final BaseLicensePlateScannerFragment fragment;
    public final LicensePlateScannerResult result;

    public ConfirmationDialogLauncher(BaseLicensePlateScannerFragment fragment, LicensePlateScannerResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        LicensePlateScannerView view = fragment.licensePlateCameraView;
        // An unset view raises Kotlin's uninitialized-property exception; the throw null after it
        // only ends the branch and is never reached.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("licensePlateCameraView");
            throw null;
        }
        ((GalleroCameraView) view.findViewById(R.id.galleroCameraView)).pausePreview();
        // The recognizer may be absent, in which case there is no queue to clear and the dialog
        // still opens.
        LicensePlateScanner scanner = view.getRecognizer();
        if (scanner != null) {
            scanner.clearQueue();
        }
        LicensePlateDialogConfig configuration = fragment.confirmationDialogConfig;
        if (configuration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmationDialogConfig");
            throw null;
        }
        LicensePlateScannerResult licensePlateScannerResult = result;
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(licensePlateScannerResult, "result");
        Bundle bundle = new Bundle();
        // Passing the inputs as fragment arguments lets Android restore them if the dialog is
        // recreated.
        bundle.putParcelable("CONFIGURATION", configuration);
        bundle.putParcelable("LICENSE_PLATE_RESULT", licensePlateScannerResult);
        LicensePlateConfirmationDialog licensePlateConfirmationDialog = new LicensePlateConfirmationDialog();
        licensePlateConfirmationDialog.setArguments(bundle);
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // getFragmentManager returns null when the fragment is not attached, so this throws
        // instead of showing the dialog.
        Intrinsics.checkNotNull(fragmentManager);
        licensePlateConfirmationDialog.show(fragmentManager, "LicensePlateConfirmationFragmentTAG");
    }
}
