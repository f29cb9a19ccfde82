/*
 * Rebuilds the field list whenever a new list of recognized documents is emitted: it flattens
 * every document's fields, keeps the visible ones, appends the rows the view builds from all
 * documents' children, and submits the result to the adapter. After the submit it scrolls back to
 * the top, enables or disables the clear and submit buttons and refreshes the field count label.
 */
package app.generic.list;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;

import app.R;

import io.reactivex.functions.Consumer;

import io.gallero.genericdocument.entity.Field;
import io.gallero.genericdocument.entity.GenericDocument;
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FieldListUpdater<T> implements Consumer {
    public final GenericDocumentFieldListView view;

    @Override
    public void accept(Object o) {
        // The emitted item must be a list of GenericDocument objects.
        List list = (List) o;
        ArrayList fields = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            CollectionsKt.addAll(fields, ((GenericDocument) iterator.next()).getFields());
        }
        ArrayList visibleFields = new ArrayList<>();
        for (Object candidate : fields) {
            Field field = (Field) candidate;
            // The visibility filter applies only to top-level fields; children are passed whole to
            // buildListItems.
            if (this.view.isFieldVisible(field)) {
                visibleFields.add(candidate);
            }
        }
        ArrayList<ListItem> fieldItems = new ArrayList<>(visibleFields.size());
        for (Object field : visibleFields) {
            fieldItems.add(new FieldListItem((Field) field));
        }
        ArrayList children = new ArrayList<>();
        Iterator childIterator = list.iterator();
        while (childIterator.hasNext()) {
            CollectionsKt.addAll(children, ((GenericDocument) childIterator.next()).getChildren());
        }
        // Top-level field rows come first, followed by the rows built from the children.
        List resultList = CollectionsKt.plus(fieldItems,
                this.view.buildListItems(children, null));
        ListAdapter adapter = this.view.getAdapter();
        // The scroll runs only after the adapter has committed the new list, so it lands on the
        // new first row.
        adapter.submitList(resultList, new ScrollToTopRunnable(this));

        Button clearButton = (Button) this.view.getChildView(R.id.generic_document_clear_button);
        // Both buttons are enabled only when at least one document was emitted; an empty list
        // empties the adapter and disables them.
        clearButton.setEnabled(!list.isEmpty());
        ((TextView) this.view.getChildView(R.id.generic_document_fields_count))
                .setTextColor(this.view.getConfiguration().getFieldsCountTextColor());
        TextView fieldsCount = (TextView) this.view.getChildView(R.id.generic_document_fields_count);
        // The count covers every submitted row, including those built from children, for example 3
        // visible fields plus 2 child rows gives 5.
        String countText = String.format(this.view.getConfiguration().getFieldsCountText(),
                Arrays.copyOf(new Object[]{Integer.valueOf(resultList.size())}, 1));
        fieldsCount.setText(countText);
        Button submitButton = (Button) this.view.getChildView(R.id.generic_document_submit_button);
        submitButton.setEnabled(!list.isEmpty());
    }

    public FieldListUpdater(GenericDocumentFieldListView view) {
        this.view = view;
    }
}
