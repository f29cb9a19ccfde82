/*
 * Puts a small image into QuadEditActivity's static normalized result and opens the result screen,
 * which shows it in iv_normalize. A known format shows a 3 × 2 bitmap and an unlisted one leaves
 * the view without a drawable. With no result at all, setup throws NullPointerException.
 */
package cydanex.mylab.coviself.dynamsof;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.talreren.core.ImageData;
import com.talreren.ddn.NormalizedImageResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cydanex.mylab.coviself.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @After
    public void clear() {
        // The result is static, so it is cleared to keep one test's image out of the next.
        QuadEditActivity.normalizedResult = null;
    }

    /** ResultActivity shows QuadEditActivity's normalized image. */
    @Test
    public void showsTheNormalizedImage() {
        ResultActivity activity = open(10);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_normalize)).getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
    }

    /** An image in a format that has no bitmap form (ARGB 32 is 10; 13 is none) leaves the view empty. */
    @Test
    public void anImageInAnUnlistedFormatLeavesTheViewEmpty() {
        assertNull(((ImageView) open(13).findViewById(R.id.iv_normalize)).getDrawable());
    }

    /** Without a normalized image (nothing normalized yet) opening the screen stops the app. */
    @Test
    public void withoutANormalizedImageTheScreenCannotOpen() {
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(ResultActivity.class).setup());
    }

    private static ResultActivity open(int format) {
        ImageData image = new ImageData();
        image.width = 3;
        image.height = 2;
        // 3 pixels × 4 bytes = 12 bytes a row; 12 × 2 rows = 24 bytes in the buffer.
        image.stride = 12;
        image.format = format;
        image.bytes = new byte[24];
        QuadEditActivity.normalizedResult = new NormalizedImageResult();
        QuadEditActivity.normalizedResult.image = image;
        // The static is set before the activity is built, since setup already reads it.
        return Robolectric.buildActivity(ResultActivity.class).setup().get();
    }
}
