/*
 * Checks two help screens: the FAQ web page together with its back-press handling, and the support
 * screen's dial button.
 */
package cydanex.mylab.coviself.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cydanex.mylab.coviself.LoggedInPatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void showsFaqPageAndBackClearsLanguageFlag() {
        LoggedInPatient.login("Asha Rao", "IN");
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // FLAG is stored first so the test can show that the back press removes it; commit()
        // writes the value before the activity is built.
        app.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).edit().putString("FLAG", "1").commit();
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();

        // The WebView is Robolectric's: it records the page and fetches nothing. The host is a
        // reserved .example name (RFC 2606), so the page never leaves the test.
        String url = shadowOf(faq.webview).getLastLoadedUrl();
        assertEquals("https://api.app.example/Faq/Faq", url);
        assertTrue(Uri.parse(url).getHost().endsWith(".example"));
        assertTrue(faq.webview.getSettings().getJavaScriptEnabled());
        assertEquals("Acme FAQ", faq.toolbar.getTitle().toString());

        // The back press must both finish the activity and remove FLAG from the same preferences
        // file; LandingActivityTest treats a missing FLAG as a first visit after login.
        faq.onBackPressed();
        assertTrue(faq.isFinishing());
        assertFalse(app.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).contains("FLAG"));
    }

    @Test
    public void supportScreenDialsSupportNumber() {
        TechSupportActivity support = Robolectric.buildActivity(TechSupportActivity.class).setup().get();
        assertEquals("Acme Support", support.toolbar.getTitle().toString());
        // The support screen dials its own number, which differs from the one on the account
        // screen, and it must open the dialer rather than call.
        support.call_img.performClick();
        Intent dial = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }
}
