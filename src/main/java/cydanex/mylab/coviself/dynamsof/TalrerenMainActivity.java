package cydanex.mylab.coviself.dynamsof;

import androidx.appcompat.app.AppCompatActivity;

import com.talreren.core.ImageData;
import com.talreren.ddn.DetectedQuadResult;
import com.talreren.ddn.DocumentNormalizer;

/**
 * The document-scanning screen that opens QuadEditActivity. It leaves the captured image, the
 * quads detected on it and its normalizer here for QuadEditActivity to read.
 */
public class TalrerenMainActivity extends AppCompatActivity {

    public static ImageData originalImage;
    public static DetectedQuadResult[] detectedQuads;
    public static DocumentNormalizer documentNormalizer;
}
