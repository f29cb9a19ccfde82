/*
 * Updates the confidence badge of the field list view each time a new overall confidence value
 * arrives. It writes text, background, text colour and tint through the view's configuration. The
 * positive branch returns early, so exactly one of the two branches runs for each value.
 */
package app.idcard.list;

import android.content.res.ColorStateList;
import android.widget.TextView;

import cydanex.mylab.coviself.R;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

import java.util.Arrays;

/**
 * Shows the overall confidence. A positive value appears as a tinted percentage badge, while zero
 * or a negative value shows the plain no-data title with no background.
 */
public final class ConfidenceConsumer<T> implements Consumer<Double> {
    public final IdCardFieldListView listView;

    @Override
    public void accept(Double value) {
        if (value.doubleValue() > 0) {
            // The badge view is looked up by id again at each step instead of once, so every call
            // writes to whatever view currently holds that id.
            TextView valueView = (TextView) this.listView.findViewById(R.id.id_card_confidence_view);
            Intrinsics.checkNotNullExpressionValue(valueView, "id_card_confidence_view");
            // The percentage is value×100 rounded, so 0.934 passes 93.
            String format = String.format(this.listView.getConfiguration().getConfidenceValue(), Arrays.copyOf(new Object[]{Integer.valueOf(MathKt.roundToInt(value.doubleValue() * 100))}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            valueView.setText(format);
            ((TextView) this.listView.findViewById(R.id.id_card_confidence_view)).setBackgroundResource(R.drawable.gallero_rounded_corners);
            ((TextView) this.listView.findViewById(R.id.id_card_confidence_view)).setTextColor(this.listView.getConfiguration().getFieldConfidenceTextColor());
            TextView tintView = (TextView) this.listView.findViewById(R.id.id_card_confidence_view);
            Intrinsics.checkNotNullExpressionValue(tintView, "id_card_confidence_view");
            // Uses the same thresholds as the field rows: above 0.9 the high, above 0.5 the moderate,
            // otherwise the low confidence colour.
            tintView.setBackgroundTintList(ColorStateList.valueOf(value.doubleValue() > 0.9d ? this.listView.getConfiguration().getFieldConfidenceHighColor() : value.doubleValue() > 0.5d ? this.listView.getConfiguration().getFieldConfidenceModerateColor() : this.listView.getConfiguration().getFieldConfidenceLowColor()));
            return;
        }
        // Reached for 0.0 and for negative values. The badge returns to plain title text in the
        // primary colour.
        TextView titleView = (TextView) this.listView.findViewById(R.id.id_card_confidence_view);
        Intrinsics.checkNotNullExpressionValue(titleView, "id_card_confidence_view");
        titleView.setText(this.listView.getConfiguration().getNoDataTitle());
        ((TextView) this.listView.findViewById(R.id.id_card_confidence_view)).setTextColor(this.listView.getConfiguration().getPrimaryColor());
        TextView backgroundView = (TextView) this.listView.findViewById(R.id.id_card_confidence_view);
        Intrinsics.checkNotNullExpressionValue(backgroundView, "id_card_confidence_view");
        // Clearing the background removes the rounded tinted badge that an earlier positive value
        // may have left on the same view.
        backgroundView.setBackground(null);
    }

    public ConfidenceConsumer(IdCardFieldListView idCardFieldListView) {
        this.listView = idCardFieldListView;
    }
}
