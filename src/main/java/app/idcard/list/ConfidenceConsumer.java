package app.idcard.list;

import android.content.res.ColorStateList;
import android.widget.TextView;

import app.res.Drawables;
import app.res.ViewIds;

import c0.f.a.c.h0.i;

import f0.h.b.f_2;

import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

import java.util.Arrays;

/**
 * Shows the overall confidence. A positive value appears as a tinted percentage badge, while zero
 * or a negative value shows the plain title h with no background.
 */
public final class ConfidenceConsumer<T> implements f.b.r.d {
    public final IdCardFieldListView listView;

    @Override // f.b.r.d
    public void g(Object obj) {
        Double value = (Double) obj;
        if (value.doubleValue() > 0) {
            TextView valueView = (TextView) this.listView.b(ViewIds.id_card_confidence_view);
            f_2.d(valueView, "id_card_confidence_view");
            // The percentage is i.D0 of value×100, so 0.934 passes 93.4.
            String format = String.format(this.listView.getConfiguration().e, Arrays.copyOf(new Object[]{Integer.valueOf(i.D0(value.doubleValue() * 100))}, 1));
            f_2.d(format, "java.lang.String.format(format, *args)");
            valueView.setText(format);
            ((TextView) this.listView.b(ViewIds.id_card_confidence_view)).setBackgroundResource(Drawables.gallero_rounded_corners);
            ((TextView) this.listView.b(ViewIds.id_card_confidence_view)).setTextColor(this.listView.getConfiguration().n);
            TextView tintView = (TextView) this.listView.b(ViewIds.id_card_confidence_view);
            f_2.d(tintView, "id_card_confidence_view");
            // Uses the same thresholds as the field rows: above 0.9 uses k, above 0.5 uses l,
            // otherwise m.
            tintView.setBackgroundTintList(ColorStateList.valueOf(value.doubleValue() > 0.9d ? this.listView.getConfiguration().k : value.doubleValue() > 0.5d ? this.listView.getConfiguration().l : this.listView.getConfiguration().m));
            return;
        }
        // Text colour and background are reset here because the same view may have been styled as
        // a badge by an earlier value.
        TextView titleView = (TextView) this.listView.b(ViewIds.id_card_confidence_view);
        f_2.d(titleView, "id_card_confidence_view");
        titleView.setText(this.listView.getConfiguration().h);
        ((TextView) this.listView.b(ViewIds.id_card_confidence_view)).setTextColor(this.listView.getConfiguration().i);
        TextView backgroundView = (TextView) this.listView.b(ViewIds.id_card_confidence_view);
        f_2.d(backgroundView, "id_card_confidence_view");
        backgroundView.setBackground(null);
    }

    public ConfidenceConsumer(IdCardFieldListView idCardFieldListView) {
        this.listView = idCardFieldListView;
    }
}
