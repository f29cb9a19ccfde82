/*
 * Updates the view's confidence label from each emitted confidence value, either as a formatted
 * percentage on a colored rounded badge or as a plain no-data title.
 */
package app.generic.list;

import android.content.res.ColorStateList;
import android.widget.TextView;

import app.R;

import io.reactivex.functions.Consumer;

import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView;

import java.util.Arrays;

import kotlin.math.MathKt;

public final class ConfidenceConsumer<T> implements Consumer {
    public final GenericDocumentFieldListView view;

    @Override
    public void accept(Object o) {
        // The emitted item must be a non-null Double, since it is unboxed by the comparison below.
        Double value = (Double) o;
        if (value > 0) {
            TextView confidenceView = (TextView) view.getChildView(R.id.generic_document_confidence_view);
            // The fraction becomes a whole percentage inserted into the configured format, for
            // example 0.874 times 100 rounds to 87.
            String text = String.format(view.getConfiguration().getConfidenceValue(),
                    Arrays.copyOf(new Object[]{Integer.valueOf(MathKt.roundToInt(value.doubleValue() * 100))}, 1));
            confidenceView.setText(text);
            ((TextView) view.getChildView(R.id.generic_document_confidence_view))
                    .setBackgroundResource(R.drawable.gallero_rounded_corners);
            ((TextView) view.getChildView(R.id.generic_document_confidence_view))
                    .setTextColor(view.getConfiguration().getFieldConfidenceTextColor());
            TextView tintedView = (TextView) view.getChildView(R.id.generic_document_confidence_view);
            // Bands use strict comparisons: above 0.9 is high, above 0.5 is moderate, anything
            // else is low, so exactly 0.9 is moderate and exactly 0.5 is low.
            tintedView.setBackgroundTintList(ColorStateList.valueOf(value.doubleValue() > 0.9
                    ? view.getConfiguration().getFieldConfidenceHighColor()
                    : value.doubleValue() > 0.5
                    ? view.getConfiguration().getFieldConfidenceModerateColor()
                    : view.getConfiguration().getFieldConfidenceLowColor()));
        } else {
            // Zero or negative confidence shows the no-data title in the primary color and removes
            // the badge background set by the other branch.
            TextView confidenceView = (TextView) view.getChildView(R.id.generic_document_confidence_view);
            confidenceView.setText(view.getConfiguration().getNoDataTitle());
            ((TextView) view.getChildView(R.id.generic_document_confidence_view))
                    .setTextColor(view.getConfiguration().getPrimaryColor());
            TextView plainView = (TextView) view.getChildView(R.id.generic_document_confidence_view);
            plainView.setBackground(null);
        }
    }

    public ConfidenceConsumer(GenericDocumentFieldListView view) {
        this.view = view;
    }
}
