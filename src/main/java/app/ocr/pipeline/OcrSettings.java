package app.ocr.pipeline;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OcrSettings {
    public static final class Options {
        public boolean enabled = true;
    }

    // Kotlin-style synthetic constructor; the marker argument is not used.
    public OcrSettings(Options options, DefaultConstructorMarker extra) {
    }
}
