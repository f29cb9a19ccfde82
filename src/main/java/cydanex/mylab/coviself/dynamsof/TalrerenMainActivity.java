package cydanex.mylab.coviself.dynamsof;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;

import com.talreren.core.ImageData;
import com.talreren.dce.CameraEnhancer;
import com.talreren.dce.DCECameraView;
import com.talreren.ddn.DetectResultListener;
import com.talreren.ddn.DetectedQuadResult;
import com.talreren.ddn.DocumentNormalizer;
import com.talreren.ddn.DocumentNormalizerException;

import cydanex.mylab.coviself.R;

/**
 * The document-scanning screen that opens QuadEditActivity. It leaves the captured image, the
 * quads detected on it and its normalizer here for QuadEditActivity to read.
 */
public class TalrerenMainActivity extends AppCompatActivity implements DetectResultListener {

    public static ImageData originalImage;
    public static DetectedQuadResult[] detectedQuads;
    public static DocumentNormalizer documentNormalizer;

    public CameraEnhancer cameraEnhancer;
    public DocumentNormalizer normalizer;
    public boolean editorOpened;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talreren_main);

        cameraEnhancer = new CameraEnhancer(this);
        cameraEnhancer.setCameraView((DCECameraView) findViewById(R.id.camera_view));
        try {
            normalizer = new DocumentNormalizer();
        } catch (DocumentNormalizerException e) {
            throw new RuntimeException(e);
        }
        normalizer.setCameraEnhancer(cameraEnhancer);
        normalizer.setDetectResultListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraEnhancer.open();
        editorOpened = false;
        normalizer.startDetecting();
    }

    @Override
    public void onPause() {
        super.onPause();
        normalizer.stopDetecting();
        cameraEnhancer.close();
    }

    /**
     * Called on the normalizer's detecting thread for each frame it detects on. Frames whose
     * detection fails (no licence) never get here, and the screen stays as it is.
     */
    @Override
    public synchronized void detectResultCallback(int frameId, ImageData imageData, DetectedQuadResult[] results) {
        if (editorOpened || results == null || results.length == 0) return;
        editorOpened = true;
        originalImage = imageData;
        detectedQuads = results;
        documentNormalizer = normalizer;
        runOnUiThread(() -> startActivity(new Intent(this, QuadEditActivity.class)));
    }
}
