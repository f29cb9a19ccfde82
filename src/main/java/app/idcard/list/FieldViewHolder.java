package app.idcard.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;

import f0.h.b.f_2;

/**
 * Looks up the row's six child views once, when the holder is created, so binding does no lookups.
 * The layout inflated in FieldListAdapter must contain all six ids with these view types, or the
 * casts fail.
 */
public final class FieldViewHolder extends RecyclerView.b0_2 {
    public final ImageView confidenceImageView;
    public final View confidenceLayout;
    public final TextView confidenceView;
    public final ImageView imageView;
    public final TextView typeView;
    public final TextView valueView;

    public FieldViewHolder(View view) {
        super(view);
        f_2.e(view, "view");
        View findViewById = view.findViewById(ViewIds.id_card_field_image);
        f_2.d(findViewById, "view.findViewById(R.id.id_card_field_image)");
        this.imageView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(ViewIds.id_card_field_value);
        f_2.d(findViewById2, "view.findViewById(R.id.id_card_field_value)");
        this.valueView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(ViewIds.id_card_field_type);
        f_2.d(findViewById3, "view.findViewById(R.id.id_card_field_type)");
        this.typeView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(ViewIds.id_card_field_confidence);
        f_2.d(findViewById4, "view.findViewById(R.id.id_card_field_confidence)");
        this.confidenceView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(ViewIds.id_card_field_confidence_layout);
        f_2.d(findViewById5, "view.findViewById(R.id.i…_field_confidence_layout)");
        this.confidenceLayout = findViewById5;
        View findViewById6 = view.findViewById(ViewIds.id_card_field_confidence_image);
        f_2.d(findViewById6, "view.findViewById(R.id.i…d_field_confidence_image)");
        this.confidenceImageView = (ImageView) findViewById6;
    }
}
