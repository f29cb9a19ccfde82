/*
 * Sets up the static hand-off the scanning screen leaves behind (a photo, its detected quads and
 * an optional normalizer) and opens the quad editor on it. The tests check that the editor shows
 * the photo at its own size, with one drawing item per quad in the same order, and that tapping an
 * outline selects it. They also check that drawing the window strokes both outlines in the border
 * colour, and that pressing normalize without a licence keeps the screen open and saves and opens
 * nothing. The @Before method fills the statics; @After clears the photo and quads.
 */
package cydanex.mylab.coviself.dynamsof;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talreren.core.ImageData;
import com.talreren.core.Quadrilateral;
import com.talreren.dce.DrawingItem;
import com.talreren.dce.QuadDrawingItem;
import com.talreren.ddn.DetectedQuadResult;
import com.talreren.ddn.DocumentNormalizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;
import java.util.ArrayList;

import cydanex.mylab.coviself.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuadEditActivityTest {

    /** What the scanning screen leaves: a 40x60 ARGB photo and the two quads detected on it. */
    @Before
    public void leaveScanResults() {
        ImageData image = new ImageData();
        image.width = 40;
        image.height = 60;
        // Four bytes per pixel: 40 × 4 = 160 bytes a row, and the buffer holds 160 × 60 = 9600
        // bytes.
        image.stride = 160;
        image.format = 10;
        image.bytes = new byte[160 * 60];
        // Every byte gets the same value, so the photo is one flat colour.
        java.util.Arrays.fill(image.bytes, (byte) 0x7f);
        TalrerenMainActivity.originalImage = image;
        TalrerenMainActivity.detectedQuads = new DetectedQuadResult[]{
                quad(2, 2, 18, 2, 2, 28, 18, 28), quad(20, 30, 38, 30, 20, 58, 38, 58)};
        TalrerenMainActivity.documentNormalizer = null;
        QuadEditActivity.normalizedResult = null;
        // The kit code KIT42 is the prefix of the file name that the normalize test checks was not
        // written.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).edit().putString("QR_CODE", "KIT42").commit();
    }

    @After
    public void clear() {
        TalrerenMainActivity.originalImage = null;
        TalrerenMainActivity.detectedQuads = null;
    }

    private static DetectedQuadResult quad(int... xy) {
        // Reads the eight values as four x, y pairs in the order given; fewer than eight throws
        // ArrayIndexOutOfBoundsException.
        DetectedQuadResult result = new DetectedQuadResult();
        result.location = new Quadrilateral(new Point(xy[0], xy[1]), new Point(xy[2], xy[3]), new Point(xy[4], xy[5]), new Point(xy[6], xy[7]));
        return result;
    }

    /** The button under the editor (it has no id). */
    private static View normalizeButton(QuadEditActivity activity) {
        // Depends on the layout order: the editor's parent must hold the button as its second
        // child.
        return ((ViewGroup) activity.editorView.getParent()).getChildAt(1);
    }

    private static Point[] points(Quadrilateral quad) {
        return quad.points;
    }

    @Test
    public void showsThePhotoWithTheDetectedQuadsToEdit() {
        QuadEditActivity activity = Robolectric.buildActivity(QuadEditActivity.class).setup().get();
        // Runs work the activity posted to the main looper before the views are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap shown = ((BitmapDrawable) activity.editorView.mImageView.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(60, shown.getHeight());

        ArrayList<DrawingItem> items = activity.editorView.getDrawingLayer(1).getDrawingItems();
        assertEquals(2, items.size());
        assertArrayEquals(points(TalrerenMainActivity.detectedQuads[1].location), points(((QuadDrawingItem) items.get(1)).getQuad()));

        // The user touches the second outline: it becomes the selected item, in image coordinates.
        PointF[] area = (PointF[]) items.get(1).getDrawingAreaForEditorView();
        // The midpoint of area corners 0 and 3 is the tap spot. For the quad's own corners (20,
        // 30) and (38, 58) that midpoint is (29, 44), the quad's centre.
        float x = (area[0].x + area[3].x) / 2, y = (area[0].y + area[3].y) / 2;
        long now = SystemClock.uptimeMillis();
        activity.editorView.mLayerCanvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same spot, 50 ms apart, make a tap.
        activity.editorView.mLayerCanvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Quadrilateral selected = ((QuadDrawingItem) activity.editorView.getSelectedDrawingItem()).getQuad();
        assertEquals(TalrerenMainActivity.detectedQuads[1].location.getBoundingRect(), selected.getBoundingRect());
    }

    /**
     * Opened as the scanning screen leaves things (it made its camera enhancer and is paused under
     * the editor), the editor draws the photo with each detected outline in the library's style.
     */
    @Test
    public void drawsTheDetectedOutlines() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // Registers a back camera so the scanning screen can be set up and then paused.
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        Robolectric.buildActivity(TalrerenMainActivity.class).setup().pause();
        QuadEditActivity activity = Robolectric.buildActivity(QuadEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        activity.getWindow().getDecorView().draw(canvas);
        int outlines = 0;
        for (int i = 0; i < shadowOf(canvas).getPathPaintHistoryCount(); i++) {
            Paint paint = shadowOf(canvas).getDrawnPathPaint(i);
            // Only stroked paths in the border colour count, so the photo and other drawing are
            // left out; two quads give two.
            if (paint.getStyle() == Paint.Style.STROKE && paint.getColor() == activity.getColor(R.color.ddn_style_border)) outlines++;
        }
        assertEquals(2, outlines);
    }

    /**
     * Normalizing needs a licence, and none is granted (the normalizer's licence core refuses every
     * key): the normalizer answers "no licence", the screen stays, and nothing is saved or opened.
     */
    @Test
    public void normalizeWithoutALicenceIsRefused() throws Exception {
        TalrerenMainActivity.documentNormalizer = new DocumentNormalizer();
        QuadEditActivity activity = Robolectric.buildActivity(QuadEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        normalizeButton(activity).performClick();

        assertFalse(activity.isFinishing());
        assertNull(QuadEditActivity.normalizedResult);
        assertFalse(new File(activity.getDir("imageDir", Context.MODE_PRIVATE), "KIT42_my@lab.jpg").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
