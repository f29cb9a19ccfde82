package app.generic.list;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

// Runs once the new list is committed and moves the list back to its first item.
public final class ScrollToTopRunnable implements Runnable {
    /**
     * The updater's view is where the vertical recycler view is looked up when this runs.
     */
    public final FieldListUpdater owner;

    public ScrollToTopRunnable(FieldListUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ((RecyclerView) owner.view.getChildView(R.id.generic_document_vertical_recycler_view)).scrollToPosition(0);
    }

}
