/*
 * Holds the six child views of one field row, each looked up by id once when the holder is built,
 * so binding does not search the view tree again. FieldListAdapter creates these holders in
 * onCreateViewHolder and writes each field's content into them in onBindViewHolder.
 */
package app.idcard.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cydanex.mylab.coviself.R;

import kotlin.jvm.internal.Intrinsics;

public final class FieldViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shows the check or cross icon. It is visible for image rows and zero-confidence rows and
     * gone when a number is shown.
     */
    public final ImageView confidenceImageView;
    /**
     * A plain View, because only its background tint is set, to the high, moderate or low colour.
     */
    public final View confidenceLayout;
    /**
     * Holds the rounded percentage, or the empty text when an icon is shown instead.
     */
    public final TextView confidenceView;
    public final ImageView imageView;
    public final TextView typeView;
    public final TextView valueView;

    public FieldViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup is checked for null, so a layout that lacks one of these ids fails here when
        // the holder is built rather than later, during binding.
        View findViewById = view.findViewById(R.id.id_card_field_image);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.id_card_field_image)");
        this.imageView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.id_card_field_value);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.id_card_field_value)");
        this.valueView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.id_card_field_type);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.id_card_field_type)");
        this.typeView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.id_card_field_confidence);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.id_card_field_confidence)");
        this.confidenceView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.id_card_field_confidence_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.i…_field_confidence_layout)");
        this.confidenceLayout = findViewById5;
        View findViewById6 = view.findViewById(R.id.id_card_field_confidence_image);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.i…d_field_confidence_image)");
        this.confidenceImageView = (ImageView) findViewById6;
    }
}
