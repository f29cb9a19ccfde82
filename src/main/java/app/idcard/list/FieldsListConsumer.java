package app.idcard.list;

import a0.v.e.z_2;

import android.widget.Button;
import android.widget.TextView;

import app.res.ViewIds;

import f0.h.b.f_2;

import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

import java.util.Arrays;
import java.util.List;

/**
 * Refreshes the rows, the counter and both buttons from each emitted field list. Clear and submit
 * are enabled only when the list is non-empty.
 */
public final class FieldsListConsumer<T> implements f.b.r.d {
    public final IdCardFieldListView listView;

    @Override // f.b.r.d
    public void g(Object obj) {
        List list = (List) obj;
        // The adapter receives the stored r rather than the incoming list, so r matches what is
        // shown.
        this.listView.r = f0.e.h.j(f0.e.h.g(list));
        z_2 adapter = this.listView.q;
        IdCardFieldListView idCardFieldListView = this.listView;
        adapter.c_3.b(idCardFieldListView.r, new ScrollToTopRunnable(this));
        Button button = (Button) this.listView.b(ViewIds.id_card_clear_button);
        f_2.d(button, "id_card_clear_button");
        boolean submitEnabled = false;
        button.setEnabled(!list.isEmpty());
        ((TextView) this.listView.b(ViewIds.id_card_fields_count)).setTextColor(this.listView.getConfiguration().j);
        TextView textView = (TextView) this.listView.b(ViewIds.id_card_fields_count);
        f_2.d(textView, "id_card_fields_count");
        // Format f takes the field count as its only argument. For example, with a pattern "%d
        // fields" and 3 items it gives "3 fields".
        String format = String.format(this.listView.getConfiguration().f, Arrays.copyOf(new Object[]{Integer.valueOf(list.size())}, 1));
        f_2.d(format, "java.lang.String.format(format, *args)");
        textView.setText(format);
        Button button2 = (Button) this.listView.b(ViewIds.id_card_submit_button);
        f_2.d(button2, "id_card_submit_button");
        if (!list.isEmpty()) {
            submitEnabled = true;
        }
        button2.setEnabled(submitEnabled);
    }

    public FieldsListConsumer(IdCardFieldListView idCardFieldListView) {
        this.listView = idCardFieldListView;
    }
}
