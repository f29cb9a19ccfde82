/*
 * Configuration setters and a single recognize call for reading text from an NV21 frame, plus two
 * callback types for post-processing and validating the recognized text.
 */
package app.generictext.recognition;

import android.graphics.Rect;

import io.gallero.sdk.entity.Language;
import io.gallero.sdk.generictext.TextFilterStrategy;

import java.util.Set;

public interface GenericTextRecognizer {


    void setMinimumTextHeight(int minimumTextHeight);

    void setMaximumTextHeight(int maximumTextHeight);

    void setTextProcessor(TextProcessor textProcessor);

    void setAllowedCharacters(Set<Character> allowedCharacters);

    void setMinimumLength(int minimumLength);

    void addValidator(String name, Validator validator);

    void setLanguages(Set<? extends Language> languages);

    void setFilterStrategy(TextFilterStrategy strategy);

    void setCorrectionEnabled(boolean isEnabled);


    /**
     * The frame handler passes the frame's finder rectangle unchanged as rect, and a null return
     * means nothing to report.
     */
    GenericTextRecognitionResult recognize(byte[] nv21, int width, int height, int orientation, Rect rect);

    /**
     * Takes the recognized text and returns the text to use instead.
     */
    interface TextProcessor {
        String process(String recognitionResult);
    }

    interface Validator {
        /**
         * Returns whether the given text passes.
         */
        boolean validate(String input);
    }
}
