/*
 * Shows a toast for selected document recognition steps, picking the configured title from the
 * step's position in its enum.
 */
package app.generic.list;

import io.reactivex.functions.Consumer;

import io.gallero.sdk.ui.view.genericdocument.DocumentRecognitionStep;
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView;

public final class RecognitionStepConsumer<T> implements Consumer {
    public final GenericDocumentFieldListView view;

    @Override
    public void accept(Object o) {
        DocumentRecognitionStep step = (DocumentRecognitionStep) o;
        // A null step is ignored.
        if (step != null) {
            String message;
            // Only these step ordinals show a message; every other step is ignored.
            switch (step.ordinal()) {
                // Cases match enum ordinals, so reordering the DocumentRecognitionStep constants
                // would change which step shows which title.
                case 1:
                    message = view.getConfiguration().getStartScanningTitle();
                    break;
                case 3:
                    message = view.getConfiguration().getScanBackSideTitle();
                    break;
                case 5:
                    message = view.getConfiguration().getScanFrontSideTitle();
                    break;
                case 6:
                    message = view.getConfiguration().getScannedEverythingTitle();
                    break;
                default:
                    return;
            }
            // Only reached from one of the four cases above, so message is always assigned here.
            view.showToast(message);
        }
    }

    public RecognitionStepConsumer(GenericDocumentFieldListView view) {
        this.view = view;
    }

}
