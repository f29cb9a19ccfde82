/*
 * Handles each new list of scanned fields for the list view. It stores the list on the view with
 * null entries removed, hands it to the adapter, and refreshes the clear button, the submit button
 * and the count label. Each call rewrites all of these, so the view always reflects the latest
 * emitted list.
 */
package app.idcard.list;

import android.widget.Button;
import android.widget.TextView;

import cydanex.mylab.coviself.R;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.idcardscanner.IdScanResult;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FieldsListConsumer<T> implements Consumer<List<IdScanResult.Field>> {
    public final IdCardFieldListView listView;

    @Override
    public void accept(List<IdScanResult.Field> list) {
        // The adapter receives the stored fields rather than the incoming list, so they match what
        // is shown.
        this.listView.setFields(CollectionsKt.toList(CollectionsKt.filterNotNull(list)));
        FieldListAdapter adapter = this.listView.getAdapter();
        IdCardFieldListView idCardFieldListView = this.listView;
        // The runnable is the commit callback, so the scroll to row 0 happens after the diff for
        // this list is applied.
        adapter.submitList(idCardFieldListView.getFields(), new ScrollToTopRunnable(this));
        Button button = (Button) this.listView.findViewById(R.id.id_card_clear_button);
        Intrinsics.checkNotNullExpressionValue(button, "id_card_clear_button");
        // Starts false and becomes true further down only for a non-empty list.
        boolean submitEnabled = false;
        // The clear button follows the same rule as the submit button: both are enabled exactly
        // when the incoming list has at least one element.
        button.setEnabled(!list.isEmpty());
        ((TextView) this.listView.findViewById(R.id.id_card_fields_count)).setTextColor(this.listView.getConfiguration().getFieldsCountTextColor());
        TextView textView = (TextView) this.listView.findViewById(R.id.id_card_fields_count);
        Intrinsics.checkNotNullExpressionValue(textView, "id_card_fields_count");
        // The fields count text takes the field count as its only argument. For example, with a pattern "%d
        // fields" and 3 items it gives "3 fields".
        String format = String.format(this.listView.getConfiguration().getFieldsCountText(), Arrays.copyOf(new Object[]{Integer.valueOf(list.size())}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        textView.setText(format);
        Button button2 = (Button) this.listView.findViewById(R.id.id_card_submit_button);
        Intrinsics.checkNotNullExpressionValue(button2, "id_card_submit_button");
        if (!list.isEmpty()) {
            submitEnabled = true;
        }
        button2.setEnabled(submitEnabled);
    }

    public FieldsListConsumer(IdCardFieldListView idCardFieldListView) {
        this.listView = idCardFieldListView;
    }
}
