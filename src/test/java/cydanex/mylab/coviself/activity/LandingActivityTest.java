/*
 * Tests the landing screen shown after login: the greeting, the video language list, the update
 * sheet, the pending-test banner and popup, the navigation tiles and logout. The open() helper
 * builds the activity and waits for three things: the expected number of getInprogressTestCounts
 * requests, the adapter, and the YouTube player. It waits because a first visit recreates the
 * activity. The other helpers count or read recorded backend requests, list dialogs that are still
 * showing, and lay out the video list so its rows exist.
 */
package cydanex.mylab.coviself.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import cydanex.mylab.coviself.LoggedInPatient;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    /**
     * Counts every recorded request to the endpoint, including earlier ones, so callers compare
     * against a count taken before their action.
     */
    private long requests(String endpoint) {
        return TestBackend.server().received().stream().filter(r -> r.endpoint.equals(endpoint)).count();
    }

    /** Opens the landing screen (on the first visit after login it stores FLAG and recreates itself). */
    private LandingActivity open() {
        boolean firstVisit = !RuntimeEnvironment.getApplication().getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).contains("FLAG");
        // A first visit runs the screen twice, before and after the recreate, so it expects two
        // more count requests; later visits expect one. For example, with 4 already recorded, a
        // first visit waits for 6.
        long counts = requests("getInprogressTestCounts") + (firstVisit ? 2 : 1);
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        TestBackend.waitFor("the landing answers", 5000, () -> requests("getInprogressTestCounts") >= counts
                && controller.get().adapter != null && controller.get().youTubePlayer != null);
        return controller.get();
    }

    private static String lastPatientId(String endpoint) {
        List<JsonObject> bodies = TestBackend.server().received(endpoint);
        return bodies.get(bodies.size() - 1).get("patient_id").getAsString();
    }

    /**
     * Only still-showing dialogs of the given type are returned; dismissed dialogs remain in
     * Robolectric's shown list.
     */
    private List<Dialog> shown(Class<?> type) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).collect(Collectors.toList());
    }

    /**
     * Width is exact but height is AT_MOST 1920, and layout then uses the measured height, so the
     * list takes only the height its rows need.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void welcomesUserAndCuesTheChosenVideoLanguage() {
        LoggedInPatient patient = LoggedInPatient.login("Asha Rao", "IN");
        LandingActivity landing = open();

        assertEquals("Welcome : Asha Rao", landing.txt_user.getText().toString());
        // The default cue is checked before any click; the third row is expected to read Hindi,
        // and clicking it must cue that language's video.
        assertEquals("zCMcHCcmt3c", landing.youTubePlayerView.getCuedVideoId());
        RecyclerView list = landing.recyclerView;
        layout(list);
        assertEquals(3, list.getChildCount());
        TextView hindi = list.getChildAt(2).findViewById(R.id.textview);
        assertEquals("Hindi", hindi.getText().toString());
        list.getChildAt(2).performClick();
        assertEquals("HowToTestHI", landing.youTubePlayerView.getCuedVideoId());
        List<JsonObject> videoRequests = TestBackend.server().received("getVideoList");
        // The video list must be requested with the logged-in patient's country code.
        assertEquals("IN", videoRequests.get(videoRequests.size() - 1).get("CountryCode").getAsString());

        // Version 14 and no test in progress: no update sheet, no pending-test popup.
        assertTrue(shown(BottomSheetDialog.class).isEmpty());
        assertTrue(shown(AlertDialog.class).isEmpty());
        // The pending-test count is requested with the patient id as plain decimal text.
        assertEquals(patient.id + "", lastPatientId("getInprogressTestCounts"));
    }

    @Test
    public void newerVersionShowsUpdateSheetThatCannotBeCancelled() {
        // Copies the stored appVersion array before raising the first entry's AndroidVersion to
        // 15; the finally block restores the original, so later tests see the unchanged version
        // again.
        JsonArray versions = TestBackend.server().data().getAsJsonArray("appVersion");
        JsonArray newer = versions.deepCopy();
        newer.get(0).getAsJsonObject().addProperty("AndroidVersion", 15);
        TestBackend.server().setData("appVersion", newer);
        try {
            LoggedInPatient.login("Ravi Kumar", "IN");
            open();
            TestBackend.waitFor("the update sheet", 5000, () -> !shown(BottomSheetDialog.class).isEmpty());
            Dialog sheet = shown(BottomSheetDialog.class).get(0);
            // The sheet must be non-cancelable and must stay showing after a back press, so an
            // outdated app cannot get past it.
            assertFalse(shadowOf(sheet).isCancelable());
            sheet.onBackPressed();
            assertTrue(sheet.isShowing());
        } finally {
            TestBackend.server().setData("appVersion", versions);
        }
    }

    @Test
    public void pendingTestShowsBannerAndPopupAndCancelIsLogged() {
        LoggedInPatient patient = LoggedInPatient.login("Meera Das", "IN");
        LoggedInPatient.addTest(patient.id, "CASS-PENDING", "");
        LandingActivity landing = open();
        // Both the popup and the banner text depend on the in-progress count arriving, so the wait
        // covers both.
        TestBackend.waitFor("the pending-test banner and popup", 5000, () -> !shown(AlertDialog.class).isEmpty()
                && landing.stepsTextView.getText().toString().equals("If you have any pending tests, click here to complete the test."));

        Dialog popup = shown(AlertDialog.class).get(0);
        // Taken before the click so the wait below can require exactly one new cancel log.
        long logged = requests("insertPatientCancelPopupLog");
        popup.findViewById(R.id.button_cancel).performClick();
        assertFalse(popup.isShowing());
        TestBackend.waitFor("the cancel log", 5000, () -> requests("insertPatientCancelPopupLog") == logged + 1);
        assertEquals(patient.id + "", lastPatientId("insertPatientCancelPopupLog"));

        landing.stepsTextView.performClick();
        Intent reports = shadowOf(landing).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), reports.getComponent().getClassName());

        // Cancelled once: the next visit keeps the banner but asks no more.
        int popups = shown(AlertDialog.class).size();
        LandingActivity again = open();
        TestBackend.waitFor("the banner", 5000, () -> again.stepsTextView.getText().toString().startsWith("If you have any pending tests"));
        assertEquals(popups, shown(AlertDialog.class).size());
    }

    @Test
    public void tilesOpenTheirScreensAndBuyNowRecordsAHit() {
        LoggedInPatient patient = LoggedInPatient.login("Kiran Shah", "IN");
        LandingActivity landing = open();
        // Cleared so the launches read below come only from tile clicks, not from opening the
        // landing screen.
        shadowOf(landing).clearNextStartedActivities();

        landing.findViewById(R.id.rel_new_test).performClick();
        assertEquals(CreateAccountActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.findViewById(R.id.rel_new_reports).performClick();
        Intent reports = shadowOf(landing).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), reports.getComponent().getClassName());
        assertEquals("relative", reports.getStringExtra("IS_PARENT"));
        landing.findViewById(R.id.rel_new_faq).performClick();
        assertEquals(FaqActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());

        // The buy tile must be visible. Its click records a hit with the patient id and opens the
        // backend's buyNowLink in an ACTION_VIEW intent, so that start is awaited.
        assertEquals(View.VISIBLE, landing.card_buy.getVisibility());
        landing.findViewById(R.id.rel_new_support).performClick();
        TestBackend.waitFor("the buy link", 5000, () -> shadowOf(landing).peekNextStartedActivity() != null);
        Intent buy = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(TestBackend.server().data().get("buyNowLink").getAsString(), buy.getDataString());
        assertEquals(patient.id + "", lastPatientId("insertBuyNowHits"));
    }

    @Test
    public void logoutClearsPrefsAndReturnsToSplash() {
        LoggedInPatient.login("Anil Mehta", "IN");
        LandingActivity landing = open();
        shadowOf(landing).clearNextStartedActivities();

        landing.imageView_logout.performClick();
        AlertDialog confirm = (AlertDialog) shown(AlertDialog.class).get(0);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the confirm button's queued work.
        shadowOf(Looper.getMainLooper()).idle();

        Intent splash = shadowOf(landing).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The flags must be exactly NEW_TASK plus CLEAR_TASK, which clears the back stack so back
        // cannot return to the logged-out screens; the preferences file must also be empty
        // afterwards.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        assertTrue(landing.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
