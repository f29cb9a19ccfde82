package app.ocr2;

import android.content.SharedPreferences;
import android.net.Uri;

import f0.h.b.f_2;

public final class BlobsPath {
    public final Uri blobsUri;

    public BlobsPath(SharedPreferences preferences) {
        f_2.e(preferences, "preferences");
        // Falls back to the relative "ocr_blobs" when the preference is unset; the value is only
        // parsed as a URI.
        Uri parse = Uri.parse(preferences.getString("GALLERO_SDK_OCR_BLOBS_PATH", "ocr_blobs"));
        f_2.d(parse, "Uri.parse(\n             \u2026onstants.OCR_BLOBS_PATH))");
        blobsUri = parse;
    }
}
