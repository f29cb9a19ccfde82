/*
 * Handles a page that finished saving and filtering. It appends the page to the state's list, then
 * either reports the new count and clears pictureProcessing so more pictures can be taken, or
 * calls finalizeSnappedPages.
 */
package app.camera;

import app.camera.ScannerView.ScannerState;

import io.gallero.sdk.persistence.Page;
import io.reactivex.functions.Consumer;

public final class PageAddedConsumer<T> implements Consumer<Object> {
    public final SnappingPresenter presenter;
    public final ScannerState state;

    @Override
    public void accept(Object o1) {
        Page page = (Page) o1;
        this.state.snappedPages.add(page);

        // Single-page mode goes straight to finalizing after the first page. In multi-page mode a
        // null requiredPageCount means no limit; otherwise, with 3 required, pages 1 and 2 only
        // update the count and page 3 finalizes.
        boolean isMultiPage = (boolean)this.state.multiPage.getValue();
        if (isMultiPage) {
            if (presenter.requiredPageCount == null) {
                this.state.pictureProcessing.onNext(Boolean.FALSE);
                this.state.snappedPagesCount.onNext(this.state.snappedPages.size());
                return;
            }

            int pageCount = this.state.snappedPages.size();
            Integer requiredPageCount = presenter.requiredPageCount;

            if (pageCount < requiredPageCount.intValue()) {
                this.state.pictureProcessing.onNext(Boolean.FALSE);
                this.state.snappedPagesCount.onNext(this.state.snappedPages.size());
                return;
            }
        }

        presenter.finalizeSnappedPages();
    }


    public PageAddedConsumer(ScannerState state, SnappingPresenter presenter, byte[] image, int imageOrientation) {
        this.state = state;
        this.presenter = presenter;
    }
}
