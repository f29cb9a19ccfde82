/*
 * Each setter rejects a null text, then stores it in params under the key of one
 * DocumentScannerConfigurationParams entry, replacing any earlier text for that key.
 */
package scan.camera.config;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects custom texts for the document scanner screen,
 * keyed by the configuration parameter they replace.
 */
public final class TextHintsConfig {

    /**
     * Starts empty, and only keys whose setters have been called are present; the map stays
     * publicly reachable and mutable.
     */
    public final Map<String, Serializable> params = new HashMap<>();

    public final void setPageCounterButtonTitle( String pageCounterButtonTitle) {
        Intrinsics.checkNotNullParameter(pageCounterButtonTitle, "pageCounterButtonTitle");
        params.put(DocumentScannerConfigurationParams.PAGE_COUNTER_BUTTON_TITLE.key, pageCounterButtonTitle);
    }

    public final void setTextHintNothingDetected( String textHintNothingDetected) {
        Intrinsics.checkNotNullParameter(textHintNothingDetected, "textHintNothingDetected");
        this.params.put(DocumentScannerConfigurationParams.TEXT_HINT_NOTHING_DETECTED.key, textHintNothingDetected);
    }

    public final void setTextHintDontMove( String textHintDontMove) {
        Intrinsics.checkNotNullParameter(textHintDontMove, "textHintDontMove");
        // The text goes under the TEXT_HINT_OK key.
        this.params.put(DocumentScannerConfigurationParams.TEXT_HINT_OK.key, textHintDontMove);
    }

    public final void setTextHintTooSmall( String textHintTooSmall) {
        Intrinsics.checkNotNullParameter(textHintTooSmall, "textHintTooSmall");
        this.params.put(DocumentScannerConfigurationParams.TEXT_HINT_TOO_SMALL.key, textHintTooSmall);
    }
}
