package app.idcard.list;

import a0.v.e.z_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.Drawables;
import app.res.Layouts;

import c0.f.a.c.h0.i;

import f0.h.b.f_2;

import io.gallero.sdk.idcardscanner.IdScanResult;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

public final class FieldListAdapter extends z_2 {
    public final e0.a.a<IdCardFieldListView.d> configProvider;
    public final Context context;

    @Override // a0.v.e.z_2
    public void d(RecyclerView.b0_2 viewHolder, int position) {
        FieldViewHolder holder = (FieldViewHolder) viewHolder;
        f_2.e(holder, "holder");
        IdScanResult.Field field = (IdScanResult.Field) c_3.f.get(position);
        holder.imageView.setImageBitmap(field.o);
        holder.valueView.setText(field.p);
        TextView textView = holder.typeView;
        // A type missing from the configured name map q falls back to the enum constant's name.
        String typeName = this.configProvider.get().q.get(field.n);
        if (typeName == null) {
            typeName = field.n.name();
        }
        textView.setText(typeName);
        // Photo and Signature have no score. They keep 1.0, so they always get tint k. Pseudonym
        // counts as 1.0 unless its text is null or f0.m.b.e holds, which gives 0.0. Every other
        // type uses q.
        boolean contains = i.h0(IdScanResult.Field.Type.Signature, IdScanResult.Field.Type.Photo).contains(field.n);
        float confidence = 1.0f;
        if (!contains) {
            if (field.n == IdScanResult.Field.Type.Pseudonym) {
                String text = field.p;
                if (text == null || f0.m.b.e(text)) {
                    confidence = 0.0f;
                }
            } else {
                confidence = field.q;
            }
        }
        // Cleared first because a recycled holder may still show the previous row's percentage.
        holder.confidenceView.setText("");
        if (contains) {
            holder.valueView.setText(this.configProvider.get().g);
            holder.confidenceImageView.setVisibility(0);
            holder.confidenceImageView.setImageResource(Drawables.id_card_scanner_checked);
        } else if (((double) confidence) != 0.0d) {
            holder.confidenceView.setText(String.valueOf(i.E0(100 * confidence)));
            holder.confidenceImageView.setVisibility(8);
        } else {
            holder.confidenceImageView.setVisibility(0);
            holder.confidenceImageView.setImageResource(Drawables.id_card_scanner_crossed);
        }
        IdCardFieldListView.d configuration = this.configProvider.get();
        // Above 0.9 uses k, above 0.5 uses l, otherwise m. Exactly 0.9 falls to l and exactly 0.5
        // to m.
        holder.confidenceLayout.setBackgroundTintList(ColorStateList.valueOf(((double) confidence) > 0.9d ? configuration.k : ((double) confidence) > 0.5d ? configuration.l : configuration.m));
    }

    @Override // a0.v.e.z_2
    public RecyclerView.b0_2 e(ViewGroup viewGroup, int viewType) {
        f_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(Layouts.gallero_sdk_id_card_field_item, viewGroup, false);
        f_2.d(inflate, "view");
        FieldViewHolder fieldViewHolder = new FieldViewHolder(inflate);
        int textColor = this.configProvider.get().i;
        fieldViewHolder.valueView.setTextColor(textColor);
        // The type label uses the text colour at alpha 180 of 255 and the image background uses it
        // at alpha 100, both keeping its RGB.
        fieldViewHolder.typeView.setTextColor(Color.argb(180, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        fieldViewHolder.imageView.setBackgroundTintList(ColorStateList.valueOf(Color.argb(100, Color.red(textColor), Color.green(textColor), Color.blue(textColor))));
        int confidenceColor = this.configProvider.get().n;
        fieldViewHolder.confidenceImageView.setImageTintList(ColorStateList.valueOf(confidenceColor));
        fieldViewHolder.confidenceView.setTextColor(confidenceColor);
        return fieldViewHolder;
    }

    public FieldListAdapter(Context context, e0.a.a<IdCardFieldListView.d> configProvider) {
        super(new FieldDiffCallback());
        f_2.e(context, "context");
        f_2.e(configProvider, "configProvider");
        this.context = context;
        this.configProvider = configProvider;
    }
}
