/*
 * Consumes a Holder event by calling TextDataScannerView.stopView on the stored view. The Holder
 * itself is never read, so each emission triggers a stop.
 */
package app.textdata;

import app.presenter.holder.Holder;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.ui.view.generictext.TextDataScannerView;

public final class ResetConsumer<T> implements Consumer<Holder> {
    public final TextDataScannerView view;

    public ResetConsumer(TextDataScannerView textDataScannerView) {
        this.view = textDataScannerView;
    }

    @Override
    public void accept(Holder holder) {
        TextDataScannerView.stopView(this.view);
    }
}
