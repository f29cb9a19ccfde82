/*
 * Exercises the relatives list. The list loads rows for a logged-in parent, shows each row's
 * buttons according to that relative's test state, and sends each button to its next screen. The
 * static helpers lay out a RecyclerView at a fixed size so it creates rows, find a row by its name
 * text, reset FileProvider's static root cache, and check a saved report by reading the file
 * behind its content URI. Tests seed the parent, relatives and tests through LoggedInPatient
 * before building the activity, then wait for the adapter or list helper to appear.
 */
package cydanex.mylab.coviself.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import cydanex.mylab.coviself.LoggedInPatient;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import cydanex.mylab.coviself.model.GetRelativeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * A RecyclerView creates its row views only during layout, so measuring and laying out at an
     * exact 1080 by 1920 frame is what makes getChildCount() count rows; rows below that height
     * are not created.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Matches on the trimmed name text and searches only rows inside the laid-out frame; a missing
     * name fails the test instead of returning null.
     */
    static View row(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().trim().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * FileProvider keeps its roots per authority for the life of the process; each Robolectric test
     * has its own app directories, so a test that saves a report starts with those roots unread.
     */
    static void freshFileProviderRoots() {
        // Replacing the private static cache makes the next FileProvider lookup read the roots
        // again for this test's directories; if the field name does not match the library's, the
        // reflection call fails.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** The report the app handed on by content URI: a real PDF file in the app's external files. */
    static String pdfText(Context context, Uri uri) throws Exception {
        // The URI must use the app's provider authority and the external_files root, which maps
        // onto getExternalFilesDir(null). For example, /external_files/Mylab_Report/r.pdf resolves
        // to Mylab_Report/r.pdf under that directory.
        assertEquals("cydanex.mylab.coviself.provider", uri.getAuthority());
        String path = uri.getPath();
        assertTrue(path, path.startsWith("/external_files/Mylab_Report/"));
        File file = new File(context.getExternalFilesDir(null), path.substring("/external_files/".length()));
        // ISO-8859-1 maps each byte to exactly one char, so binary PDF content survives the
        // conversion and the header and trailer markers can be checked as text.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text.trim().endsWith("%%EOF"));
        return text;
    }

    @Test
    public void listsRelativesAndEachRowGoesOnByItsTestState() throws Exception {
        freshFileProviderRoots();
        LoggedInPatient parent = LoggedInPatient.login("Asha Rao", "IN");
        int nina = parent.addRelative("Nina Rao");
        int om = parent.addRelative("Om Rao");
        // The second relative gets a cassette with no result and the third gets a result, so the
        // three rows cover no test, pending test and finished test.
        int omTest = LoggedInPatient.addTest(om, "CASS-OM", "");
        int pia = parent.addRelative("Pia Rao");
        LoggedInPatient.addTest(pia, "CASS-PIA", "Negative");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.waitFor("the relatives", 5000, () -> home.adapter != null);
        List<JsonObject> asked = TestBackend.server().received("getRelativeData");
        // The parent id is sent Base64-encoded, as in the India self request, and one row is
        // expected for each of the three relatives.
        String sent = asked.get(asked.size() - 1).get("parent_id").getAsString();
        assertEquals(parent.id + "", new String(Base64.decode(sent, Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals(3, home.adapter.getItemCount());

        // No test yet: only a new test, which opens the instructions with the relative's row.
        View ninaRow = row(home.recyclerView, "Nina Rao");
        assertEquals(View.GONE, ninaRow.findViewById(R.id.completeTestBtn).getVisibility());
        assertEquals(View.GONE, ninaRow.findViewById(R.id.btn_reports).getVisibility());
        ninaRow.findViewById(R.id.getDealBtn).performClick();
        Intent instructions = shadowOf(home).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), instructions.getComponent().getClassName());
        // The relative's id travels both as the text extra PATEINT_ID_INTENT and inside the
        // serialized row.
        assertEquals(nina + "", instructions.getStringExtra("PATEINT_ID_INTENT"));
        assertEquals(nina, ((GetRelativeData.Response) instructions.getSerializableExtra("USER_ROW")).getPatient_id());

        // Cassette registered, no result: complete the test on the count-down screen.
        View omRow = row(home.recyclerView, "Om Rao");
        assertEquals(View.VISIBLE, omRow.findViewById(R.id.completeTestBtn).getVisibility());
        omRow.findViewById(R.id.completeTestBtn).performClick();
        assertEquals(CountDownResultActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Completing a pending test passes its state through the MY_lAB preferences, not through
        // intent extras: the test id, cassette code and name are expected there.
        android.content.SharedPreferences prefs = home.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        assertEquals(omTest + "", prefs.getString("Patient_test_id_new", ""));
        assertEquals("CASS-OM", prefs.getString("QR_CODE", ""));
        assertEquals("Om Rao", prefs.getString("FULL_NAME", ""));

        // Result in: the report PDF is fetched, saved on the device and opened.
        View piaRow = row(home.recyclerView, "Pia Rao");
        assertEquals("Negative", ((TextView) piaRow.findViewById(R.id.test_result)).getText().toString());
        piaRow.findViewById(R.id.btn_reports).performClick();
        // The report is fetched and saved before the viewer starts, so the start is awaited
        // instead of being read at once.
        TestBackend.waitFor("the report viewer", 5000, () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The saved PDF must contain the relative's name, which shows the file was built for this
        // row.
        assertTrue(pdfText(home, view.getData()).contains("Patient name: Pia Rao"));
    }

    @Test
    public void withoutRelativesItPromptsToAddOne() {
        LoggedInPatient.login("Lone Patient", "IN");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The prompt appears only after the empty answer comes back, so the test polls the shown
        // dialogs. The adapter stays null because no list is built.
        TestBackend.waitFor("the prompt", 5000, () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        assertEquals("Add Relatives first..", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertNull(home.adapter);

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button click queued, before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityNewAccount.class.getName(), form.getComponent().getClassName());
        assertEquals("Yes", form.getStringExtra("IS_RETEST"));
        assertEquals("relative", form.getStringExtra("IS_PARENT"));
    }

    @Test
    public void malaysianRelativeWithoutATestShowsAndCanBePicked() {
        int ali = LoggedInPatient.login("Siti Aminah", "MY").addRelative("Ali Hassan");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Malaysia screen is awaited on listItemHelper rather than adapter. The row's
        // linear_layout must be visible even when the relative has no test.
        TestBackend.waitFor("the relatives", 5000, () -> home.listItemHelper != null);
        View aliRow = row(home.recyclerView, "Ali Hassan");
        assertEquals(View.VISIBLE, aliRow.findViewById(R.id.linear_layout).getVisibility());
        aliRow.findViewById(R.id.getDealBtn).performClick();
        Intent instructions = shadowOf(home).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), instructions.getComponent().getClassName());
        assertEquals(ali + "", instructions.getStringExtra("PATEINT_ID_INTENT"));
    }

    @Test
    public void addButtonOpensTheCountrysNewAccountFormForARelative() {
        LoggedInPatient.login("Asha Rao", "IN");
        HomeActivity india = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The add button picks the new-account form by the logged-in patient's country: the India
        // form for IN and the Malaysia form for MY.
        india.fab.performClick();
        Intent form = shadowOf(india).getNextStartedActivity();
        assertEquals(ActivityNewAccount.class.getName(), form.getComponent().getClassName());
        assertEquals("relative", form.getStringExtra("IS_PARENT"));

        LoggedInPatient.login("Siti Aminah", "MY");
        HomeActivity malaysia = Robolectric.buildActivity(HomeActivity.class).setup().get();
        malaysia.fab.performClick();
        assertEquals(ActivityNewAccountMalay.class.getName(), shadowOf(malaysia).getNextStartedActivity().getComponent().getClassName());
    }
}
