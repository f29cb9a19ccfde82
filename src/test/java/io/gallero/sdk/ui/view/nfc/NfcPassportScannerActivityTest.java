/*
 * Robolectric tests for the NFC passport screen on a simulated phone that has a back camera and
 * NFC hardware, opened with a Bundle that titles the cancel button "Back". The first test checks
 * the fragment and its MRZ camera view, and that the activity registered itself with the NFC
 * adapter for IsoDep tags. It also checks that the title shows the chip disabled message and that
 * cancel returns RESULT_CANCELED. The second test sends a camera frame and expects the activity to
 * finish with result code 501.
 */
package io.gallero.sdk.ui.view.nfc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import app.nfc.passport.NfcPassportFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.ui.view.ScreenCamera;
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NfcPassportScannerActivityTest {

    /** A phone with a back camera and an NFC reader that is switched off. */
    private static NfcPassportScannerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
        // Both the package manager feature and the shadow adapter's hardware flag are set, so that
        // NfcAdapter.getDefaultAdapter returns an adapter the test can inspect.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Bundle config = new Bundle();
        config.putSerializable(NfcPassportConfigurationParams.CANCEL_BUTTON_TITLE.getKey(), "Back");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NfcPassportScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", config);
        NfcPassportScannerActivity activity = Robolectric.buildActivity(NfcPassportScannerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensWithTheCameraTakesTheNfcTagsAndCancelReturnsCanceled() {
        NfcPassportScannerActivity activity = open();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof NfcPassportFragment);
        assertEquals("NfcPassportFragment", fragment.getTag());
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.mrzCameraView) instanceof MRZNfcCameraView);
        assertEquals("Back", ((TextView) view.findViewById(R.id.cancelBtn)).getText().toString());

        // While in front, the screen takes the passport (IsoDep) tags the phone finds.
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        // The shadow records the arguments of enableForegroundDispatch. These checks show the
        // activity registered itself, and with a tech list of exactly one entry, IsoDep.
        assertSame(activity, nfc.getEnabledActivity());
        assertArrayEquals(new String[][] {{IsoDep.class.getName()}}, nfc.getTechLists());
        // NFC is off on this phone: the screen says so.
        TextView title = view.findViewById(R.id.mrz_nfc_passport_title);
        // The wait condition is any text at all, with a 5000 ms limit; only after that is the text
        // compared with the string resource.
        TestBackend.waitFor("the NFC state", 5000, () -> title.getText().length() > 0);
        assertEquals(activity.getString(R.string.gallero_sdk_nfc_chip_disabled_error_title), title.getText().toString());

        // Cancel is clicked after the NFC checks, so the same activity is still in front while the
        // adapter registration is read.
        view.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnlicensedCameraFrameEndsWith501() {
        NfcPassportScannerActivity activity = open();
        ScreenCamera.sendFrame(activity);
        // The result code is checked only after waitFor, given 5000 ms, sees the activity
        // finishing.
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(501, shadowOf(activity).getResultCode());
    }
}
