/*
 * Checks the report list screen for both countries and opens the PDF viewer screen. The list tests
 * log a parent in through LoggedInPatient and add tests and relatives. They install a StrictMode
 * policy that detects file URI exposure and build ReportActivity. After polling until its adapter
 * is set, they click a row's report or share control and read the PDF behind the started intent
 * with HomeActivityTest's pdfText helper. Another test gives a Malaysian user no results and waits
 * for the empty-result dialog.
 */
package cydanex.mylab.coviself.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cydanex.mylab.coviself.LoggedInPatient;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;

import static cydanex.mylab.coviself.activity.HomeActivityTest.freshFileProviderRoots;
import static cydanex.mylab.coviself.activity.HomeActivityTest.pdfText;
import static cydanex.mylab.coviself.activity.HomeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void listsOwnAndRelativesResultsThenViewsAndSharesTheReportPdf() throws Exception {
        // Runs before any content URI is built in this test, so report URIs resolve against this
        // test's own directories.
        freshFileProviderRoots();
        LoggedInPatient parent = LoggedInPatient.login("Asha Rao", "IN");
        LoggedInPatient.addTest(parent.id, "CASS-ASHA", "Negative");
        // addRelative returns the relative's id, which is then used to attach a test to that
        // relative.
        int ravi = parent.addRelative("Ravi Rao");
        LoggedInPatient.addTest(ravi, "CASS-RAVI", "Positive");
        // This relative gets no test, so the expected count of two shows that rows without a
        // result are left out.
        parent.addRelative("Nina Rao");
        // The policy object is kept so that identity can be checked at the end: the screen must
        // not leave a different policy installed.
        StrictMode.VmPolicy fileUriCheck = new StrictMode.VmPolicy.Builder().detectFileUriExposure().build();
        StrictMode.setVmPolicy(fileUriCheck);

        // IS_PARENT set to relative leads to relativeAdapter being filled; the Malaysia test
        // passes no extra and reads selfAdapter instead.
        Intent opened = new Intent().putExtra("IS_PARENT", "relative");
        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class, opened).setup().get();
        // Loading is asynchronous, so the adapter field is polled until it is set, for up to five
        // seconds.
        TestBackend.waitFor("the reports", 5000, () -> reports.relativeAdapter != null);
        // Own result first, then relatives with a result (Nina has none).
        assertEquals(2, reports.relativeAdapter.getItemCount());

        View own = row(reports.recyclerView, "Asha Rao");
        own.findViewById(R.id.btn_reports).performClick();
        TestBackend.waitFor("the report viewer", 5000, () -> shadowOf(reports).peekNextStartedActivity() != null);
        Intent view = shadowOf(reports).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A viewing app can only open the PDF if the intent carries the read-URI grant bit.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the PDF's text confirms which patient's report was produced, not just that a
        // file exists.
        String text = pdfText(reports, view.getData());
        assertTrue(text.contains("Result: Negative"));

        View relative = row(reports.recyclerView, "Ravi Rao");
        // Sharing from the relative's row must yield that relative's Positive report, not the
        // parent's Negative one.
        relative.findViewById(R.id.share_img).performClick();
        TestBackend.waitFor("the share sheet", 5000, () -> shadowOf(reports).peekNextStartedActivity() != null);
        Intent share = shadowOf(reports).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertTrue(pdfText(reports, stream).contains("Result: Positive"));
        // Viewing and sharing leave the process's file-URI exposure check on.
        assertSame(fileUriCheck, StrictMode.getVmPolicy());
    }

    @Test
    public void malaysiaListsOwnAndRelativesResultsAndViewsTheReport() throws Exception {
        freshFileProviderRoots();
        LoggedInPatient parent = LoggedInPatient.login("Siti Aminah", "MY");
        LoggedInPatient.addTest(parent.id, "CASS-SITI", "Negative");
        int ali = parent.addRelative("Ali Hassan");
        LoggedInPatient.addTest(ali, "CASS-ALI", "Positive");
        StrictMode.VmPolicy fileUriCheck = new StrictMode.VmPolicy.Builder().detectFileUriExposure().build();
        StrictMode.setVmPolicy(fileUriCheck);

        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class).setup().get();
        TestBackend.waitFor("the reports", 5000, () -> reports.selfAdapter != null);
        // Two rows: the parent and the relative, each with a test.
        assertEquals(2, reports.selfAdapter.getItemCount());

        // The relative's report must carry the relative's name, which shows the row's own test was
        // used.
        row(reports.recyclerView, "Ali Hassan").findViewById(R.id.btn_reports).performClick();
        TestBackend.waitFor("the report viewer", 5000, () -> shadowOf(reports).peekNextStartedActivity() != null);
        Intent view = shadowOf(reports).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(pdfText(reports, view.getData()).contains("Patient name: Ali Hassan"));
        assertSame(fileUriCheck, StrictMode.getVmPolicy());
    }

    @Test
    public void malaysiaWithNoReportsShowsTheEmptyMessage() {
        // Starts the backend without adding any patient or test, so there are no reports to list.
        TestBackend.server();
        // LANG is fixed to en to match the English message asserted below.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_lAB", Context.MODE_PRIVATE)
                .edit().putString("COUNTRY", "MY").putString("LANG", "en").commit();

        Robolectric.buildActivity(ReportActivity.class).setup();
        // The dialog appears only after the asynchronous load, so the wait checks both its type
        // and that it is showing.
        TestBackend.waitFor("the empty-result message", 5000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Currently there are no reports..", message.getText().toString());
    }

    @Test
    public void pdfScreenOpens() {
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class).setup().get();
        // Only checks that the screen sets up and shows its content view.
        assertTrue(pdf.findViewById(android.R.id.content).isShown());
    }
}
