/*
 * Reads the OCR blobs location from preferences once, at construction, defaulting to "ocr_blobs"
 * when the key is absent; later preference changes do not update blobsUri.
 */
package app.ocr2;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.net.Uri;

public final class BlobsPath {
    public final Uri blobsUri;

    public BlobsPath(SharedPreferences preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Uri parse = Uri.parse(preferences.getString("GALLERO_SDK_OCR_BLOBS_PATH", "ocr_blobs"));
        Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(\n             \u2026onstants.OCR_BLOBS_PATH))");
        blobsUri = parse;
    }
}
