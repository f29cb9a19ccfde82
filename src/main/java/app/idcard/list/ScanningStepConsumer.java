/*
 * Turns scanning step updates into toasts on the field list view, with each message text read from
 * the view's configuration.
 */
package app.idcard.list;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.ui.view.idcard.list.IIdCardFieldListView;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

public final class ScanningStepConsumer<T> implements Consumer<IIdCardFieldListView.ScanningStep> {
    public final IdCardFieldListView listView;

    @Override
    public void accept(IIdCardFieldListView.ScanningStep obj) {
        String message;
        IdCardFieldListView view;
        IIdCardFieldListView.ScanningStep step = obj;
        if (step != null) {
            // Steps are matched by ordinal. Ordinal 1 shows the start scanning title, 3 the back
            // side title, 5 the front side title and 6 the scanned everything title. Any other
            // ordinal, and a null step, return without a toast.
            int ordinal = step.ordinal();
            if (ordinal == 1) {
                view = this.listView;
                message = view.getConfiguration().getStartScanningTitle();
            } else if (ordinal == 3) {
                view = this.listView;
                message = view.getConfiguration().getScanBackSideTitle();
            } else if (ordinal == 5) {
                view = this.listView;
                message = view.getConfiguration().getScanFrontSideTitle();
            } else if (ordinal == 6) {
                view = this.listView;
                message = view.getConfiguration().getScannedEverythingTitle();
            } else {
                return;
            }
            IdCardFieldListView.showToast(view, message);
        }
    }

    public ScanningStepConsumer(IdCardFieldListView idCardFieldListView) {
        this.listView = idCardFieldListView;
    }
}
