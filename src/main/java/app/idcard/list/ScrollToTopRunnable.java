/*
 * Scrolls the owner's vertical recycler view back to position 0. FieldsListConsumer passes it to
 * submitList, so it runs after each new field list has been applied.
 */
package app.idcard.list;

import androidx.recyclerview.widget.RecyclerView;

import cydanex.mylab.coviself.R;

public final class ScrollToTopRunnable implements Runnable {
    public final FieldsListConsumer owner;

    public ScrollToTopRunnable(FieldsListConsumer fieldsListConsumer) {
        this.owner = fieldsListConsumer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((RecyclerView) this.owner.listView.findViewById(R.id.id_card_vertical_recycler_view)).scrollToPosition(0);
    }
}
