/*
 * Shows the image held in TalrerenMainActivity's static originalImage in an editor view, with each
 * of its detectedQuads drawn as an editable quad. A button press normalizes the selected quad, or
 * the first one, through TalrerenMainActivity's documentNormalizer and stores the result in a
 * static field. The result's bitmap is written to app-private storage, and only a successful write
 * opens GalleRoUploadImageActivty with the file path.
 */
package cydanex.mylab.coviself.dynamsof;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.talreren.core.CoreException;
import com.talreren.core.Quadrilateral;
import com.talreren.dce.DCEDrawingLayer;
import com.talreren.dce.DCEImageEditorView;
import com.talreren.dce.DrawingItem;
import com.talreren.dce.QuadDrawingItem;
import com.talreren.ddn.DetectedQuadResult;
import com.talreren.ddn.DocumentNormalizerException;
import com.talreren.ddn.NormalizedImageResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.activity.GalleRoUploadImageActivty;

public class QuadEditActivity extends AppCompatActivity {

    public DCEImageEditorView editorView;
    public SharedPreferences prefs;
    /**
     * Stays empty until onCreate loads the QR_CODE preference; it prefixes the saved file name.
     */
    public String qrCode ="";

    /**
     * Static so that ResultActivity can read the last normalization; each successful normalize
     * call replaces it, even if saving then fails.
     */
    public static NormalizedImageResult normalizedResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quad_edit);

        prefs = getSharedPreferences("MY_lAB", MODE_PRIVATE);
        prefs.edit();
        qrCode = prefs.getString("QR_CODE", "");
        editorView = (DCEImageEditorView)findViewById(R.id.editor_view);

        // Depends on TalrerenMainActivity's static originalImage and detectedQuads being filled
        // before this screen opens.
        editorView.setOriginalImage(TalrerenMainActivity.originalImage);
        // Layer 1 holds the quads, and onNormalizeBtnClick reads the same layer, so both must use
        // this index.
        DCEDrawingLayer layer = editorView.getDrawingLayer(1);
        ArrayList<DrawingItem> items = new ArrayList<DrawingItem>();
        for (DetectedQuadResult result : TalrerenMainActivity.detectedQuads) {
            QuadDrawingItem quadItem = new QuadDrawingItem(result.location);
            items.add(quadItem);
        }
        layer.setDrawingItems(items);
    }

    public void onNormalizeBtnClick(View view){

        try {
            DrawingItem item = editorView.getSelectedDrawingItem();
            // With nothing selected, the first quad is used. If the layer is empty, nothing is done.
            if (item == null) {
                DCEDrawingLayer layer = editorView.getDrawingLayer(1);
                if (layer.getDrawingItems().isEmpty()) {
                    return;
                }
                item = layer.getDrawingItems().get(0);
            }
            // An item of any other type is ignored, so no normalization or save happens.
            if (item instanceof QuadDrawingItem) {
                Quadrilateral quad = ((QuadDrawingItem) item).getQuad();
                normalizedResult = TalrerenMainActivity.documentNormalizer.normalize(TalrerenMainActivity.originalImage, quad);
                Bitmap normalizedImage = normalizedResult.image.toBitmap();
                saveBitmap(normalizedImage);
            }

        } catch (DocumentNormalizerException e) {
            e.printStackTrace();
        } catch (CoreException e) {
            e.printStackTrace();
        }

    }

    public final String saveBitmap(Bitmap bmp) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath=new File(directory,qrCode + "_my@lab.jpg");
        String imgPath=mypath.getAbsolutePath();

        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(mypath);
            // compress returns false if encoding fails, which keeps saved false and skips
            // navigation.
            saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                // A failed close also counts as a failed save, since the file may be incomplete.
                saved = false;
                e.printStackTrace();
            }
        }

        // Only reached with navigation when the write above succeeded.
        if (!saved) {
            // Both paths return the directory, not the file; the file path reaches the next screen
            // only through the page_image extra.
            return directory.getAbsolutePath();
        }
        Intent intent=new Intent(this,GalleRoUploadImageActivty.class);
        intent.putExtra("page_image",mypath.getAbsolutePath().toString());
        startActivity(intent);
        return directory.getAbsolutePath();
    }
}
