package app.idcard.list;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;

/**
 * Handed to the adapter together with the new list in FieldsListConsumer, and scrolls the field
 * list back to position 0.
 */
public final class ScrollToTopRunnable implements Runnable {
    public final FieldsListConsumer owner;

    public ScrollToTopRunnable(FieldsListConsumer fieldsListConsumer) {
        this.owner = fieldsListConsumer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((RecyclerView) this.owner.listView.b(ViewIds.id_card_vertical_recycler_view)).k0(0);
    }
}
