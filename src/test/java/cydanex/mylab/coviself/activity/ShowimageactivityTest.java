/*
 * Drives the photo screen through one capture: a click on the capture view starts the scanner for
 * a result, the test writes a blank JPEG of a chosen size where the page storage keeps that page's
 * document image, and then hands the page back as the scanner's result. The two tests differ only
 * in the photo's width, 250 or 285 for a height of 1000. The first expects the upload screen to
 * open with the image path; the second expects no new screen and a dialog instead.
 */
package cydanex.mylab.coviself.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.scanner.SdkInitializer;
import cydanex.mylab.coviself.R;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowimageactivityTest {

    /** The capture, then the scanner's answer: one page whose document image has the given size. */
    private Showimageactivity snapPage(int width, int height) throws IOException {
        // commit() writes synchronously, so the language and country are stored before the
        // activity is built on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).edit()
                .putString("LANG", "en").putString("COUNTRY", "IN").commit();
        Showimageactivity activity = Robolectric.buildActivity(Showimageactivity.class).setup().get();
        activity.findViewById(R.id.activity_capture).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // startActivityForResult is also recorded as a plain started activity. Clearing it here
        // lets the tests' getNextStartedActivity see only what starts after the result.
        shadowOf(activity).clearNextStartedActivities();

        Page page = new Page();
        File image = new File(SdkInitializer.sdkComponent.getPageFileStorage()
                .getUri(page.getPageId(), PageFileStorage.PageFileType.DOCUMENT).getPath());
        // FileOutputStream cannot create missing directories, so the storage folder is made first.
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SNAPPED_PAGE_EXTRA", new Page[]{page}));
        return activity;
    }

    @Test
    public void stripPhotoOfTheCardSizeGoesToTheUpload() throws IOException {
        Showimageactivity activity = snapPage(250, 1000);
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleRoUploadImageActivty.class.getName(), upload.getComponent().getClassName());
        assertTrue(new File(upload.getStringExtra("page_image")).isFile());
    }

    @Test
    public void photoOfAnotherSizeAsksForAnotherPhoto() throws IOException {
        Showimageactivity activity = snapPage(285, 1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
    }
}
