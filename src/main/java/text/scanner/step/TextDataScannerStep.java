/*
 * Mutable configuration holder for one text-scanning step. It groups display texts, matching
 * rules, two callbacks, camera finder geometry, a character set, a filter strategy and a delay. It
 * has no behavior beyond value equality, hashing and a readable string, each of which covers all
 * thirteen fields in the same order. Fields are public and unchecked, so any of them except the
 * primitives may be null.
 */
package text.scanner.step;

import app.generictext.recognition.GenericTextRecognizer.TextProcessor;
import app.generictext.recognition.GenericTextRecognizer.Validator;

import io.gallero.sdk.generictext.TextFilterStrategy;
import io.gallero.sdk.ui.camera.FinderAspectRatio;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class TextDataScannerStep {
    public String stepTag;
    public String title;
    public String guidanceText;
    public String pattern;
    public boolean shouldMatchSubstring;
    /**
     * Callbacks compare with their own equals, which for lambdas is normally identity. Two steps
     * with equal settings but distinct callback objects are therefore unequal.
     */
    public Validator validationCallback;
    public TextProcessor cleanRecognitionResultCallback;
    public float preferredZoom;
    public FinderAspectRatio aspectRatio;
    public float unzoomedFinderHeight;
    /**
     * Set equality compares contents, so steps with the same characters match regardless of the
     * set implementation.
     */
    public Set<Character> allowedSymbols;
    public TextFilterStrategy textFilterStrategy;
    public long significantShakeDelay;

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits to true before any field is compared.
        if (this != o) {
            if (o instanceof TextDataScannerStep) {
                TextDataScannerStep other = (TextDataScannerStep) o;
                // Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from
                // -0.0f, which matches floatToIntBits in hashCode.
                if (Intrinsics.areEqual(stepTag, other.stepTag) && Intrinsics.areEqual(title, other.title)
                        && Intrinsics.areEqual(guidanceText, other.guidanceText)
                        && Intrinsics.areEqual(pattern, other.pattern)
                        && shouldMatchSubstring == other.shouldMatchSubstring
                        && Intrinsics.areEqual(validationCallback, other.validationCallback)
                        && Intrinsics.areEqual(cleanRecognitionResultCallback, other.cleanRecognitionResultCallback)
                        && Float.compare(preferredZoom, other.preferredZoom) == 0
                        && Intrinsics.areEqual(aspectRatio, other.aspectRatio)
                        && Float.compare(unzoomedFinderHeight, other.unzoomedFinderHeight) == 0
                        && Intrinsics.areEqual(allowedSymbols, other.allowedSymbols)
                        && Intrinsics.areEqual(textFilterStrategy, other.textFilterStrategy)
                        && significantShakeDelay == other.significantShakeDelay) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with all reference fields null, the flag false and the numbers zero, every term
        // is 0 and so is the result, because floatToIntBits(0.0f) and Long.hashCode(0) are both 0.
        int result = stepTag != null ? stepTag.hashCode() : 0;
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (guidanceText != null ? guidanceText.hashCode() : 0);
        result = result * 31 + (pattern != null ? pattern.hashCode() : 0);
        result = result * 31 + (shouldMatchSubstring ? 1 : 0);
        result = result * 31 + (validationCallback != null ? validationCallback.hashCode() : 0);
        result = result * 31 + (cleanRecognitionResultCallback != null ? cleanRecognitionResultCallback.hashCode() : 0);
        result = result * 31 + Float.floatToIntBits(preferredZoom);
        result = result * 31 + (aspectRatio != null ? aspectRatio.hashCode() : 0);
        result = result * 31 + Float.floatToIntBits(unzoomedFinderHeight);
        result = result * 31 + (allowedSymbols != null ? allowedSymbols.hashCode() : 0);
        result = result * 31 + (textFilterStrategy != null ? textFilterStrategy.hashCode() : 0);
        // Long.hashCode XORs the high and low 32 bits of the delay.
        return result * 31 + Long.hashCode(significantShakeDelay);
    }

    @Override
    public String toString() {
        // Output lists every field as name=value; an unset step starts
        // TextDataScannerStep(stepTag=null, title=null.
        StringBuilder builder = new StringBuilder();
        builder.append("TextDataScannerStep(stepTag=");
        builder.append(stepTag);
        builder.append(", title=");
        builder.append(title);
        builder.append(", guidanceText=");
        builder.append(guidanceText).append(", pattern=").append(pattern).append(", shouldMatchSubstring=");
        return builder.append(shouldMatchSubstring).append(", validationCallback=").append(validationCallback)
                .append(", cleanRecognitionResultCallback=").append(cleanRecognitionResultCallback)
                .append(", preferredZoom=").append(preferredZoom).append(", aspectRatio=").append(aspectRatio)
                .append(", unzoomedFinderHeight=").append(unzoomedFinderHeight).append(", allowedSymbols=")
                .append(allowedSymbols).append(", textFilterStrategy=").append(textFilterStrategy)
                .append(", significantShakeDelay=").append(significantShakeDelay).append(")").toString();
    }
}
