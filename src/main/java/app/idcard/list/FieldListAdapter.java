/*
 * Shows one RecyclerView row per scanned field, with its image, value text, translated type name
 * and a confidence badge. onCreateViewHolder inflates a row and applies the colours that depend
 * only on the configuration. onBindViewHolder fills in the per-field content, choosing between a
 * number, a check icon or a cross icon and picking a tint. The configuration is fetched through
 * configProvider.get() at each use. List changes are diffed with FieldDiffCallback.
 */
package app.idcard.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cydanex.mylab.coviself.R;

import javax.inject.Provider;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import io.gallero.sdk.idcardscanner.IdScanResult;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

public final class FieldListAdapter extends ListAdapter<IdScanResult.Field, RecyclerView.ViewHolder> {
    public final Provider<IdCardFieldListView.Configuration> configProvider;
    public final Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder this adapter gets comes from onCreateViewHolder,
        // which always returns a FieldViewHolder.
        FieldViewHolder holder = (FieldViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        IdScanResult.Field field = getItem(position);
        holder.imageView.setImageBitmap(field.getVisualSource());
        holder.valueView.setText(field.getText());
        TextView textView = holder.typeView;
        // A type missing from the configured name map falls back to the enum constant's name.
        String typeName = this.configProvider.get().getCustomTranslationMap().get(field.getType());
        if (typeName == null) {
            typeName = field.getType().name();
        }
        textView.setText(typeName);
        // Photo and Signature have no score. They keep 1.0, so they always get the high tint.
        // Pseudonym counts as 1.0 unless its text is null or blank, which gives 0.0. Every other
        // type uses its text confidence.
        boolean contains = CollectionsKt.listOf(IdScanResult.Field.Type.Signature, IdScanResult.Field.Type.Photo).contains(field.getType());
        float confidence = 1.0f;
        if (!contains) {
            if (field.getType() == IdScanResult.Field.Type.Pseudonym) {
                String text = field.getText();
                if (text == null || StringsKt.isBlank(text)) {
                    confidence = 0.0f;
                }
            } else {
                confidence = field.getTextConfidence();
            }
        }
        // Rows are recycled, so the number is cleared first. Both icon branches rely on it staying
        // empty.
        holder.confidenceView.setText("");
        if (contains) {
            // Image rows replace the value text set above with the configured image title and show
            // the checked icon.
            holder.valueView.setText(this.configProvider.get().getImageTitle());
            holder.confidenceImageView.setVisibility(View.VISIBLE);
            holder.confidenceImageView.setImageResource(R.drawable.id_card_scanner_checked);
        } else if (((double) confidence) != 0.0d) {
            holder.confidenceView.setText(String.valueOf(MathKt.roundToInt(100 * confidence)));
            holder.confidenceImageView.setVisibility(View.GONE);
        } else {
            holder.confidenceImageView.setVisibility(View.VISIBLE);
            holder.confidenceImageView.setImageResource(R.drawable.id_card_scanner_crossed);
        }
        // Example: a blank Pseudonym has confidence 0.0 and gets the low colour. Photo and
        // Signature keep 1.0 and get the high colour.
        IdCardFieldListView.Configuration configuration = this.configProvider.get();
        // Above 0.9 uses the high, above 0.5 the moderate, otherwise the low confidence colour. Exactly 0.9 falls to l and exactly 0.5
        // to m.
        holder.confidenceLayout.setBackgroundTintList(ColorStateList.valueOf(((double) confidence) > 0.9d ? configuration.getFieldConfidenceHighColor() : ((double) confidence) > 0.5d ? configuration.getFieldConfidenceModerateColor() : configuration.getFieldConfidenceLowColor()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.gallero_sdk_id_card_field_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        FieldViewHolder fieldViewHolder = new FieldViewHolder(inflate);
        int textColor = this.configProvider.get().getPrimaryColor();
        fieldViewHolder.valueView.setTextColor(textColor);
        // The type text uses the primary colour at alpha 180 of 255, and the image background uses
        // it at alpha 100, so both read lighter than the value text.
        fieldViewHolder.typeView.setTextColor(Color.argb(180, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        fieldViewHolder.imageView.setBackgroundTintList(ColorStateList.valueOf(Color.argb(100, Color.red(textColor), Color.green(textColor), Color.blue(textColor))));
        int confidenceColor = this.configProvider.get().getFieldConfidenceTextColor();
        // The icon and the percentage share one colour, so whichever of them a row shows looks the
        // same on the tinted badge.
        fieldViewHolder.confidenceImageView.setImageTintList(ColorStateList.valueOf(confidenceColor));
        fieldViewHolder.confidenceView.setTextColor(confidenceColor);
        return fieldViewHolder;
    }

    public FieldListAdapter(Context context, Provider<IdCardFieldListView.Configuration> configProvider) {
        // The diff callback decides which rows submitList updates, moves or keeps unchanged.
        super(new FieldDiffCallback());
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.context = context;
        this.configProvider = configProvider;
    }
}
