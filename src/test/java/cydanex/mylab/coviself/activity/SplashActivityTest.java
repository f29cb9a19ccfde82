/*
 * Launches the splash screen against the test backend and checks where it goes next. With no
 * patient saved it opens country choice; with a PATEINT_ID stored it opens the landing screen.
 * With networks down it shows a retry dialog, and when the backend lists a newer Android version
 * it shows an update prompt. Requests the backend has received are counted by endpoint. The static
 * versionChecked flag is reset through reflection before launches that must ask for the version.
 */
package cydanex.mylab.coviself.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiClient;
import cydanex.mylab.coviself.TestBackend;
import device.Walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private long versionRequests() {
        // Counts every getAppVersion request the shared backend has received, so callers compare
        // against a count taken before the launch rather than against zero.
        return TestBackend.server().received().stream().filter(r -> r.endpoint.equals("getAppVersion")).count();
    }

    private Intent nextScreen(SplashActivity splash) {
        // The splash moves on asynchronously. This polls for up to 8000 ms with peek, which leaves
        // the intent in place, then takes it.
        TestBackend.waitFor("the splash to move on", 8000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void checksVersionThenOpensCountryChoiceWithoutSavedPatient() {
        long asked = versionRequests();
        // Cleared so this launch starts with the version unchecked; the test then expects exactly
        // one request and the flag set.
        ReflectionHelpers.setStaticField(ApiClient.class, "versionChecked", false);
        Walk.connectNetworks(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNotNull(splash.img_splash.getDrawable());
        assertEquals(ChooseCountryActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertEquals(asked + 1, versionRequests());
        assertTrue(ApiClient.isVersionChecked());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void opensLandingWhenPatientSaved() {
        TestBackend.server();
        Walk.connectNetworks(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_lAB", Context.MODE_PRIVATE)
                .edit().putString("PATEINT_ID", "7").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(LandingActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void offersRetryWithoutNetwork() {
        TestBackend.server();
        Walk.connectNetworks(false);
        Robolectric.buildActivity(SplashActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Network connection is not available, Please try again..", message.getText().toString());
    }

    @Test
    public void newerVersionOnBackendAsksForUpdate() {
        JsonArray versions = TestBackend.server().data().getAsJsonArray("appVersion");
        // A deep copy is edited so the untouched original can be put back afterwards.
        JsonArray newer = versions.deepCopy();
        newer.get(0).getAsJsonObject().addProperty("AndroidVersion", 15);
        TestBackend.server().setData("appVersion", newer);
        ReflectionHelpers.setStaticField(ApiClient.class, "versionChecked", false);
        try {
            Walk.connectNetworks(true);
            Robolectric.buildActivity(SplashActivity.class).setup();
            TestBackend.waitFor("the update prompt", 5000, () -> ShadowDialog.getLatestDialog() != null);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the backend's version list even when an assertion fails, since the server's
            // data outlives this test.
            TestBackend.server().setData("appVersion", versions);
        }
    }
}
