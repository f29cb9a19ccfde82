/*
 * Opens the sign-up landing screen with a stored country, a chosen GPS state and an optional
 * fine-location grant. It then checks which language and buy buttons show and which login and
 * sign-up screens the text links open. India shows Hindi and the buy button and leads to the
 * Indian screens; another country shows Malay, hides buying and leads to the Malaysian ones.
 * Picking a language stores its code under LANG in the shared preferences. With location off the
 * screen asks to enable GPS, and a refused permission makes it finish.
 */
package cydanex.mylab.coviself.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignupLandingActivtyTest {

    private static SignupLandingActivty open(String country, boolean gps, boolean permitted) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).edit().putString("COUNTRY", country).commit();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        // The network provider is always off, so the gps flag alone decides whether any location
        // provider is enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        if (permitted) {
            // Nothing is granted when permitted is false, and the refusal test needs that for the
            // permission request to be made.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return Robolectric.buildActivity(SignupLandingActivty.class).setup().get();
    }

    private static String lang(SignupLandingActivty a) {
        // Falls back to an empty string when no language has been picked.
        return a.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).getString("LANG", "");
    }

    private static Intent click(SignupLandingActivty a, TextView v) {
        v.performClick();
        // Returns null when the click starts no activity, which would make the callers'
        // getComponent() throw.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void indiaOffersHindiAndOpensIndianLoginAndSignUp() {
        SignupLandingActivty a = open("IN", true, true);
        assertNull(ShadowDialog.getLatestDialog());
        // With GPS on and the permission already held, the screen neither prompts nor requests
        // anything at start.
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals(View.VISIBLE, a.hindiButton.getVisibility());
        assertEquals(View.GONE, a.malayButton.getVisibility());
        assertEquals(View.VISIBLE, a.buyButton.getVisibility());

        a.hindiButton.performClick();
        assertEquals("hi", lang(a));
        // The resources' configuration changes too, not only the stored preference.
        assertEquals("hi", a.getResources().getConfiguration().locale.getLanguage());
        assertEquals(LoginActivity.class.getName(), click(a, a.txt_sign_in).getComponent().getClassName());
        Intent create = click(a, a.txt_create_account);
        assertEquals(ActivityNewAccount.class.getName(), create.getComponent().getClassName());
        assertEquals("parent", create.getStringExtra("IS_PARENT"));
        a.englishButton.performClick();
        assertEquals("en", lang(a));
    }

    @Test
    public void otherCountryOffersMalayAndOpensMalaysianLoginAndSignUp() {
        SignupLandingActivty a = open("MY", true, true);
        assertEquals(View.GONE, a.hindiButton.getVisibility());
        assertEquals(View.VISIBLE, a.malayButton.getVisibility());
        assertEquals(View.GONE, a.buyButton.getVisibility());

        a.malayButton.performClick();
        assertEquals("ms", lang(a));
        assertEquals(LoginMalesiya.class.getName(), click(a, a.txt_sign_in).getComponent().getClassName());
        Intent create = click(a, a.txt_create_account);
        assertEquals(ActivityNewAccountMalay.class.getName(), create.getComponent().getClassName());
        assertEquals("parent", create.getStringExtra("IS_PARENT"));
    }

    @Test
    public void locationOffAsksForGpsAndRefusedPermissionCloses() {
        SignupLandingActivty off = open("IN", false, false);
        Dialog gps = ShadowDialog.getLatestDialog();
        assertEquals("Gps network not enabled", ((TextView) gps.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) gps).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers button clicks through a message on the main looper, so the finish
        // happens only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(off.isFinishing());

        SignupLandingActivty on = open("IN", true, false);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(on).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Delivers the refusal as the system would, with the request's own code and permissions.
        on.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(on.isFinishing());
    }
}
