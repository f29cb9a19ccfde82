/*
 * A stand-by GenericTextRecognizer that accepts every setting and ignores it. recognize always
 * returns null, so a GenericTextRecognizerFrameHandler using it reports nothing and returns true
 * for each licensed frame.
 */
package app.generictext.recognition;

import android.graphics.Rect;

import io.gallero.sdk.entity.Language;
import io.gallero.sdk.generictext.TextFilterStrategy;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyGenericTextRecognizer implements GenericTextRecognizer {

    @Override
    public void setAllowedCharacters(Set<Character> allowedCharacters) {
        // Only rejects null; the characters are not stored.
        Intrinsics.checkNotNullParameter(allowedCharacters, "value");
    }

    @Override
    public void setMinimumLength(int minimumLength) {
    }

    @Override
    public void setFilterStrategy(TextFilterStrategy strategy) {
        // Null is rejected, but the strategy is discarded.
        Intrinsics.checkNotNullParameter(strategy, "value");
    }

    @Override
    public void setMinimumTextHeight(int minimumTextHeight) {
    }

    @Override
    public void setMaximumTextHeight(int maximumTextHeight) {
    }

    @Override
    public void setLanguages(Set<? extends Language> languages) {
        // Null is rejected, but the languages are discarded.
        Intrinsics.checkNotNullParameter(languages, "value");
    }

    @Override
    public void setCorrectionEnabled(boolean enabled) {
    }

    @Override
    public void setTextProcessor(TextProcessor textProcessor) {
    }

    @Override
    public void addValidator(String name, Validator validator) {
    }

    @Override
    public GenericTextRecognitionResult recognize(byte[] nv21, int width, int height, int orientation, Rect rect) {
        Intrinsics.checkNotNullParameter(nv21, "nv21");
        // Null means no result for this frame.
        return null;
    }
}
