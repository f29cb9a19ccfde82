/*
 * Applies a scanner step to the view. The recognizer receives the step's correction setting,
 * validator, allowed characters, text processor and filter strategy. The finder then receives the
 * step's guidance text, zoom level, finder height and aspect ratio. The view's elapsed timer has
 * its last timestamp zeroed each time a step is applied.
 */
package app.textdata;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

import app.generictext.recognition.GenericTextRecognizer;
import text.scanner.step.TextDataScannerStep;
import app.ui.R;

import io.reactivex.functions.Consumer;
import java.util.Collections;
import io.gallero.sdk.ui.camera.FinderOverlayView;
import io.gallero.sdk.ui.camera.ZoomFinderOverlayView;
import io.gallero.sdk.ui.view.generictext.TextDataScannerView;

public final class StepStateConsumer<T> implements Consumer<TextDataScannerStep> {
    public final TextDataScannerView view;

    public StepStateConsumer(TextDataScannerView textDataScannerView) {
        this.view = textDataScannerView;
    }

    @Override
    public void accept(TextDataScannerStep textDataScannerStep) {
        TextDataScannerStep step = textDataScannerStep;
        GenericTextRecognizer recognizer = this.view.genericTextRecognizer;
        // With no recognizer on the view, the step is dropped and nothing is configured.
        if (recognizer != null) {
            if (step != null) {
                // Hand the step's settings to the recognizer and the finder before it is shown.
                recognizer.setCorrectionEnabled(false);
                // The step's pattern and validation callback are passed together to the
                // recognizer.
                recognizer.addValidator(step.pattern, step.validationCallback);
                recognizer.setAllowedCharacters(step.allowedSymbols);
                recognizer.setTextProcessor(step.cleanRecognitionResultCallback);
                recognizer.setFilterStrategy(step.textFilterStrategy);
                TextDataScannerView textDataScannerView = this.view;
                textDataScannerView.elapsedTimer.lastTimestamp = 0L;
                TextView descriptionView = (TextView) textDataScannerView.findViewCached(R.id.finder_description);
                descriptionView.setText(step.guidanceText);
                ((ZoomFinderOverlayView) this.view.findViewCached(R.id.finder_overlay)).setZoomLevel(step.preferredZoom);
                FinderOverlayView finderOverlayView = (ZoomFinderOverlayView) this.view.findViewCached(R.id.finder_overlay);
                // The step's finder height is in dp and applyDimension scales it by the display
                // density. For example, 60 at density 2.0 gives 120.0, and the int cast truncates
                // any fraction.
                Resources resources = this.view.getResources();
                // Unit 1 is COMPLEX_UNIT_DIP.
                finderOverlayView.setFixedFinderHeight((int) TypedValue.applyDimension(1, step.unzoomedFinderHeight, resources.getDisplayMetrics()));
                ((ZoomFinderOverlayView) this.view.findViewCached(R.id.finder_overlay)).setRequiredAspectRatios(Collections.singletonList(step.aspectRatio));
                // Returning here skips the throw that follows, which is reached only when the step
                // is null.
                return;
            }
            // A null step with a recognizer present throws a NullPointerException.
            throw null;
        }
    }
}
