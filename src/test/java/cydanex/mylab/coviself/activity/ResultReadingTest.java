/*
 * Builds cassette photos with java.awt and ZXing, then drives the upload screens, ShowImgActivity,
 * the result screens and the report screens against TestBackend. OpenCV's native library is loaded
 * once per class, and FileProvider's static root cache is cleared before each test. MY_lAB
 * preferences carry state between screens: country, patient and test ids, the registered QR_CODE,
 * and the uploaded image URL under S3IMAGE_URL. The tests cover a positive Indian run, a negative
 * Malaysian run with the symptom form, the late-photo flag, a mismatched kit QR, and a photo with
 * no control band.
 */
package cydanex.mylab.coviself.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cydanex.mylab.coviself.TestBackend;
import cydanex.mylab.coviself.model.InsertPatientDetails;
import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo of the test card: kit QR check, upload, the strip reading and the report. */
@RunWith(RobolectricTestRunner.class)
public class ResultReadingTest {

    /**
     * Robolectric's application for the current test; its cache and external files directories
     * hold the photos and reports.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void openCv() {
        // Loads OpenCV's native library once for the whole class, before any test runs.
        nu.pattern.OpenCV.loadLocally();
    }

    /** FileProvider keeps its roots across tests, and each test has its own files dir. */
    @Before
    public void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * A photo of the cassette at the size the reading uses (273 x 1043): the kit's QR code on
     * top, and dark bands across the control window (rows 426..475) and the test window (rows 536..580).
     */
    private File cassettePhoto(String qr, boolean controlLine, boolean testLine) throws Exception {
        // RGB with no alpha, so every pixel is fully opaque white or dark.
        BufferedImage img = new BufferedImage(273, 1043, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 273; x++) {
            for (int y = 0; y < 1043; y++) {
                // Each band is eight rows thick: 446..453 within the control window and 554..561
                // within the test window, so both sit clear of the window edges.
                boolean dark = (controlLine && y >= 446 && y < 454) || (testLine && y >= 554 && y < 562);
                // Bands cover x 40..232 only, leaving white margins at both sides; 0x101010 is
                // near black rather than pure black.
                img.setRGB(x, y, dark && x >= 40 && x < 233 ? 0x101010 : 0xFFFFFF);
            }
        }
        // With a null qr the top stays blank, which the reading-only tests use since they skip the
        // kit check.
        if (qr != null) {
            // Encoded as a 200 x 200 matrix and copied pixel for pixel from (36, 60), so the code
            // covers x 36..235 and y 60..259, above the control window.
            BitMatrix m = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 200, 200);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    img.setRGB(36 + x, 60 + y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
        }
        // nanoTime keeps the names distinct when one test writes several photos.
        File f = new File(app.getCacheDir(), "page_" + System.nanoTime() + ".png");
        // PNG is lossless, so the band and QR pixels survive the round trip exactly.
        ImageIO.write(img, "png", f);
        return f;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
    }

    /** ShowImgActivity reading a photo handed over as the upload screen does. */
    private ShowImgActivity read(File photo) {
        // Country IN is set first, so the reading continues into the Indian result flow.
        prefs().edit().putString("COUNTRY", "IN").commit();
        // Setting the static field directly skips the upload step, because ShowImgActivity takes
        // its input from there.
        GalleRoUploadImageActivty.processedBitmap = android.graphics.BitmapFactory.decodeFile(photo.getPath());
        ShowImgActivity reading = Robolectric.buildActivity(ShowImgActivity.class).setup().get();
        // Runs whatever setup posted, so the started activity or dialog is already present when
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return reading;
    }

    @Test
    public void positivePhotoIsUploadedReadAndReported() throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("patient_name", "Ravi Kumar");
        p.addProperty("contact_number", "9800000031");
        p.addProperty("age", "41");
        p.addProperty("gender", "M");
        int patientId = TestBackend.server().addPatient(p);
        JsonObject t = new JsonObject();
        t.addProperty("patient_id", "" + patientId);
        t.addProperty("cassetteid", "CS10000005");
        t.addProperty("final_result_of_sample", "Pending");
        // addTest returns the backend's test id, which is stored below and later used to find the
        // saved row.
        int testId = TestBackend.server().addTest(t);
        // Patient_test_id_new is a string here, while the Malaysian test stores an int under the
        // same key.
        prefs().edit().putString("COUNTRY", "IN").putString("PATEINT_ID", "" + patientId).putString("QR_CODE", "CS10000005")
                .putString("Patient_test_id_new", "" + testId).putString("ICMR_ID_NEW", "0")
                .putString("FULL_NAME", "Ravi Kumar").putString("USER_AGE", "41").commit();
        // Both bands plus the same code as QR_CODE: the photo should pass the kit check and read
        // as positive.
        File photo = cassettePhoto("CS10000005", true, true);

        // the photo as the document scanner hands it over; the kit QR in it matches the registered one
        Intent in = new Intent(app, GalleRoUploadImageActivty.class).putExtra("page_image", photo.getPath());
        GalleRoUploadImageActivty upload = Robolectric.buildActivity(GalleRoUploadImageActivty.class, in).setup().get();
        // The page_image path is decoded into the preview; a null drawable would mean the path was
        // not read.
        assertNotNull(upload.img_view.getDrawable());
        upload.upload.performClick();
        // The upload is asynchronous; ten seconds leaves room for sending the image.
        TestBackend.waitFor("the upload", 10000, () -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(ShowImgActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        String url = prefs().getString("S3IMAGE_URL", "");
        // The key is everything after /storage/ in the saved URL, e.g. a URL ending in
        // /storage/Mylab_CS10000005_x yields Mylab_CS10000005_x.
        String key = url.substring(url.indexOf("/storage/") + "/storage/".length());
        assertTrue(key, key.startsWith("Mylab_CS10000005_"));
        // Byte equality shows the photo file was uploaded unchanged, not a re-encoded bitmap.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), TestBackend.server().storedFile(key));

        // Built without an intent: the reading works on what the upload screen left and starts the
        // next screen during setup.
        ShowImgActivity reading = Robolectric.buildActivity(ShowImgActivity.class).setup().get();
        Intent eight = shadowOf(reading).getNextStartedActivity();
        assertEquals(MylabEightActivity.class.getName(), eight.getComponent().getClassName());
        // messageqr carries the reading; with both bands present it is Positive.
        assertEquals("Positive", eight.getStringExtra("messageqr"));

        MylabEightActivity end = Robolectric.buildActivity(MylabEightActivity.class, eight).setup().get();
        end.img_nxt.performClick();
        Intent report = shadowOf(end).getNextStartedActivity();
        assertEquals(GetReportActivity.class.getName(), report.getComponent().getClassName());

        GetReportActivity result = Robolectric.buildActivity(GetReportActivity.class, report).setup().get();
        // The report prefixes the reading with Antigen.
        assertEquals("Antigen Positive", result.ssnTd.getText().toString());
        assertEquals("Ravi Kumar", result.nameTd.getText().toString());
        // The layout only turns visible once the save has finished, so its visibility is what the
        // test polls.
        TestBackend.waitFor("the result to be saved", 5000, () -> result.linear_layout.getVisibility() == View.VISIBLE);
        // Picks the saved row by the test id created above.
        JsonObject saved = TestBackend.server().tests().stream().filter(x -> x.get("patient_test_id").getAsInt() == testId).findFirst().get();
        assertEquals("Positive", saved.get("final_result_of_sample").getAsString());
        // testimagename holds the full uploaded URL, not just the storage key.
        assertEquals(url, saved.get("testimagename").getAsString());

        // the report PDF downloads and is offered for sharing
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted beforehand, so the tap goes straight to producing the report
        // instead of asking for permission.
        result.shareBtn.performClick();
        TestBackend.waitFor("the report", 5000, () -> shadowOf(result).peekNextStartedActivity() != null);
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the app's FileProvider, so the share hands out a content URI.
        assertEquals("cydanex.mylab.coviself.provider", pdf.getAuthority());
        // Exactly one file is expected, so the URI can be matched to it.
        File[] reports = new File(app.getExternalFilesDir(null), "Mylab_Report").listFiles();
        assertEquals(1, reports.length);
        // The name is accepted raw or URI-encoded, as the provider path may encode it.
        assertTrue(pdf.getPath().endsWith(Uri.encode(reports[0].getName())) || pdf.getPath().endsWith(reports[0].getName()));
        // ISO-8859-1 maps every byte to one char, so the PDF's binary sections do not break the
        // text search.
        String text = new String(Files.readAllBytes(reports[0].toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("Result: Positive"));

        // Done returns to the splash screen and clears FULL_NAME from prefs.
        result.btn_done.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs().getString("FULL_NAME", ""));
    }

    @Test
    public void negativePhotoOutsideIndiaIsSavedWithTheFormAndReported() throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("patient_name", "Siti Rahman");
        p.addProperty("contact_number", "0120000032");
        p.addProperty("age", "36");
        int patientId = TestBackend.server().addPatient(p);
        // what PatientSymptomsActivity's skip path leaves
        prefs().edit().putString("COUNTRY", "MY").putString("PATEINT_ID", "" + patientId).putString("QR_CODE", "CS10000008")
                .putInt("Patient_test_id_new", patientId).putString("FULL_NAME", "Siti Rahman").putString("USER_AGE", "36").commit();
        // The Malaysian save reads the static insertRequest, so the status set here must reappear
        // in the saved row.
        InsertPatientDetails.Request form = new InsertPatientDetails.Request();
        form.setStatus("Asymptomatic");
        form.setVaccine_recevied("No");
        PatientSymptomsActivity.insertRequest = form;
        // A control band only, plus a matching code: a passing kit check and a negative reading.
        File photo = cassettePhoto("CS10000008", true, false);

        Intent in = new Intent(app, GalleRoImageUplaodOtherActivity.class).putExtra("page_image", photo.getPath());
        GalleRoImageUplaodOtherActivity upload = Robolectric.buildActivity(GalleRoImageUplaodOtherActivity.class, in).setup().get();
        upload.upload.performClick();
        TestBackend.waitFor("the upload", 10000, () -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(ShowImgActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        String url = prefs().getString("S3IMAGE_URL", "");
        assertNotNull(TestBackend.server().storedFile(url.substring(url.indexOf("/storage/") + "/storage/".length())));

        ShowImgActivity reading = Robolectric.buildActivity(ShowImgActivity.class).setup().get();
        Intent eight = shadowOf(reading).getNextStartedActivity();
        assertEquals("Negative", eight.getStringExtra("messageqr"));
        MylabEightActivity end = Robolectric.buildActivity(MylabEightActivity.class, eight).setup().get();
        end.img_nxt.performClick();
        // A negative reading goes through MylabOneActivity's confirm step before the report.
        MylabOneActivity confirm = Robolectric.buildActivity(MylabOneActivity.class, shadowOf(end).getNextStartedActivity()).setup().get();
        confirm.txt_next_negative.performClick();
        Intent report = shadowOf(confirm).getNextStartedActivity();
        assertEquals(GetReportActivityMalay.class.getName(), report.getComponent().getClassName());

        GetReportActivityMalay result = Robolectric.buildActivity(GetReportActivityMalay.class, report).setup().get();
        TestBackend.waitFor("the result to be saved", 5000, () -> result.linear_layout.getVisibility() == View.VISIBLE);
        // Filters by patient_id, because on this path the stored test id is the patient id.
        JsonObject saved = TestBackend.server().tests().stream().filter(x -> x.get("patient_id").getAsInt() == patientId).findFirst().get();
        // endpoint records which backend call created the row; the Malaysian save uses its own
        // call and field names.
        assertEquals("insertMyLabPatientTestDetailsMalaysia", saved.get("endpoint").getAsString());
        assertEquals("Antigen Negative", saved.get("patienttestresult").getAsString());
        assertEquals("CS10000008", saved.get("CassetteId").getAsString());
        assertEquals(url, saved.get("TestImageURL").getAsString());
        assertEquals("Asymptomatic", saved.get("status").getAsString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result.shareBtn.performClick();
        TestBackend.waitFor("the report", 5000, () -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_SEND, shadowOf(result).getNextStartedActivity().getAction());
    }

    @Test
    public void photoAfterTheTwentyMinuteAlarmIsInconclusive() {
        // TIMEOUT as NotificationReceiverTimeout leaves it
        prefs().edit().putString("COUNTRY", "IN").putString("TIMEOUT", "Y").commit();
        // Even a Positive reading is overridden once TIMEOUT is Y.
        Intent eight = new Intent(app, MylabEightActivity.class).putExtra("messageqr", "Positive");
        MylabEightActivity end = Robolectric.buildActivity(MylabEightActivity.class, eight).setup().get();
        end.img_nxt.performClick();
        AlertDialog late = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have captured the cassette after 20 minutes. Results after 20 minutes are invalid. Kindly redo the test with new cassette",
                ((TextView) late.findViewById(android.R.id.message)).getText().toString());
        // OK carries on to the report, marked Inconclusive instead of the reading.
        late.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent report = shadowOf(end).getNextStartedActivity();
        assertEquals(GetReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Inconclusive", report.getStringExtra("messageqr"));
        // The flag is removed outright, not set to another value.
        assertTrue(!prefs().contains("TIMEOUT"));
        GetReportActivity result = Robolectric.buildActivity(GetReportActivity.class, report).setup().get();
        assertTrue(result.ssnTd.getText().toString().startsWith("Antigen Inconclusive"));
        // For an inconclusive result the status row is hidden.
        assertEquals(View.GONE, result.statusTd.getVisibility());
    }

    @Test
    public void photoOfAnotherKitAsksForTheRightQrCode() throws Exception {
        // The registered code differs from the one printed in the photo, so the kit check must
        // fail.
        prefs().edit().putString("COUNTRY", "IN").putString("QR_CODE", "CS10000006").commit();
        File photo = cassettePhoto("CS10000007", true, true);
        Intent in = new Intent(app, GalleRoUploadImageActivty.class).putExtra("page_image", photo.getPath());
        GalleRoUploadImageActivty upload = Robolectric.buildActivity(GalleRoUploadImageActivty.class, in).setup().get();
        upload.upload.performClick();
        // This dialog is the framework AlertDialog rather than AppCompat's, unlike the other
        // dialogs in this class.
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please scan QR Code of the same kit which you used while adding Patient Details.",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // OK opens the scanner for a result, so the right kit can be scanned again.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BarcodeScannerActivity.class.getName(), shadowOf(upload).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // No storage request with a key for the registered cassette shows the photo was never
        // uploaded.
        assertTrue(TestBackend.server().received().stream().noneMatch(r -> r.endpoint.equals("storage")
                && r.body.getAsJsonObject().get("key").getAsString().startsWith("Mylab_CS10000006")));
    }

    @Test
    public void readingTellsNegativeFromControlLineOnlyAndInvalidWithoutIt() throws Exception {
        // No QR is drawn because read() bypasses the upload screen and its kit check.
        Intent negative = shadowOf(read(cassettePhoto(null, true, false))).getNextStartedActivity();
        assertEquals(MylabEightActivity.class.getName(), negative.getComponent().getClassName());
        assertEquals("Negative", negative.getStringExtra("messageqr"));
        MylabEightActivity end = Robolectric.buildActivity(MylabEightActivity.class, negative).setup().get();
        end.img_nxt.performClick();
        Intent one = shadowOf(end).getNextStartedActivity();
        assertEquals(MylabOneActivity.class.getName(), one.getComponent().getClassName());
        MylabOneActivity confirm = Robolectric.buildActivity(MylabOneActivity.class, one).setup().get();
        confirm.txt_next_negative.performClick();
        Intent report = shadowOf(confirm).getNextStartedActivity();
        assertEquals(GetReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Negative", report.getStringExtra("messageqr"));

        ShowImgActivity noControl = read(cassettePhoto(null, false, true));
        // Without a control band no screen starts; an invalid-cassette dialog is shown instead.
        assertEquals(null, shadowOf(noControl).getNextStartedActivity());
        AlertDialog invalid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your Casette is Invalid", ((TextView) invalid.findViewById(android.R.id.message)).getText().toString());
        invalid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the invalid dialog sends the user back to LandingActivity and finishes the
        // reading screen.
        assertEquals(LandingActivity.class.getName(), shadowOf(noControl).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noControl.isFinishing());
    }
}
