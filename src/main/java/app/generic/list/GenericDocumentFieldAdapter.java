/*
 * Renders field rows and section header rows from the current list, creating holders per view
 * type, binding field values, display names and confidence indicators, and diffing submitted lists
 * with FieldItemDiffCallback. Colors and titles are read from the configuration provider each time
 * a holder is created or bound.
 */
package app.generic.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;

import app.R;

import io.gallero.genericdocument.entity.CommonFieldType;
import io.gallero.genericdocument.entity.Field;
import io.gallero.genericdocument.entity.FieldProperties;
import io.gallero.genericdocument.entity.OcrResult;
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView;

import java.util.Arrays;

import javax.inject.Provider;

import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class GenericDocumentFieldAdapter extends ListAdapter<ListItem, GenericDocumentViewHolder> {
    public final Context appContext;
    public final Provider<GenericDocumentFieldListView.Configuration> configProvider;

    @Override
    public int getItemViewType(int position) {
        // View type 1 is a field row and 0 a section row; these numbers must match the cases in
        // onCreateViewHolder.
        ListItem item = getCurrentList().get(position);
        int viewType;
        if (item instanceof FieldListItem) {
            viewType = 1;
        } else {
            if (!(item instanceof SectionHeaderItem)) {
                throw new NoWhenBranchMatchedException();
            }
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(GenericDocumentViewHolder holder, int position) {
        ListItem item = getCurrentList().get(position);
        if (item instanceof FieldListItem) {
            FieldViewHolder viewHolder = (FieldViewHolder) holder;
            Field field = ((FieldListItem) item).field;
            viewHolder.fieldImage.setImageBitmap(field.getImage());
            OcrResult value = field.getValue();
            String text = null;
            // Image rows also receive the OCR text here; it is replaced by the image title further
            // down.
            viewHolder.valueText.setText(value != null ? value.getText() : null);

            FieldProperties properties = configProvider.get().getFieldsDisplayMap().get(field.getType().getNormalizedName());
            String displayText;
            // Falls back to the field type's raw name when the display map has no entry for the
            // normalized name or the entry has no default text.
            if (properties == null || (displayText = properties.getDefaultDisplayText()) == null) {
                displayText = field.getType().getName();
            }
            viewHolder.typeText.setText(displayText);
            boolean isImageType = Arrays.asList(CommonFieldType.Signature, CommonFieldType.Photo)
                    .contains(field.getType().getCommonType());
            // Image fields and fields with missing or blank text count as fully confident (1.0);
            // other fields use the OCR confidence.
            float confidenceValue;
            if (!isImageType) {
                OcrResult textValue = field.getValue();
                if (textValue != null) {
                    text = textValue.getText();
                }
                if (text != null && !StringsKt.isBlank(text)) {
                    OcrResult confidenceResult = field.getValue();
                    if (confidenceResult != null) {
                        confidenceValue = confidenceResult.getConfidence();
                    } else {
                        confidenceValue = 0.0F;
                    }
                } else {
                    confidenceValue = 1.0F;
                }
            } else {
                confidenceValue = 1.0F;
            }
            // Holders are recycled, so leftover percentage text from a previous row is cleared
            // first.
            viewHolder.confidenceText.setText("");

            if (isImageType) {
                viewHolder.valueText.setText(configProvider.get().getImageTitle());
                viewHolder.confidenceImage.setVisibility(View.VISIBLE);
                viewHolder.confidenceImage.setImageResource(R.drawable.generic_document_scanner_checked);
            } else if (confidenceValue != 1.0F) {
                if (confidenceValue == 0.0F) {
                    viewHolder.confidenceImage.setVisibility(View.VISIBLE);
                    viewHolder.confidenceImage.setImageResource(R.drawable.generic_document_scanner_crossed);
                } else {
                    viewHolder.confidenceText.setText(String.valueOf(MathKt.roundToInt(100 * confidenceValue)));
                    // Each icon branch sets VISIBLE again, undoing this GONE when a recycled
                    // holder is rebound.
                    viewHolder.confidenceImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.confidenceImage.setVisibility(View.VISIBLE);
                viewHolder.confidenceImage.setImageResource(R.drawable.generic_document_scanner_checked);
            }

            GenericDocumentFieldListView.Configuration config = configProvider.get();
            double confidence = confidenceValue;
            // Same bands as the header badge: above 0.9 high, above 0.5 moderate, otherwise low,
            // so a fully confident row is high and 0.0 is low.
            viewHolder.confidenceLayout.setBackgroundTintList(ColorStateList.valueOf(
                    confidence > 0.9 ? config.getFieldConfidenceHighColor()
                            : confidence > 0.5 ? config.getFieldConfidenceModerateColor()
                            : config.getFieldConfidenceLowColor()));
        } else if (item instanceof SectionHeaderItem) {
            SectionViewHolder viewHolder = (SectionViewHolder) holder;
            viewHolder.sectionText.setText(((SectionHeaderItem) item).header);
        }
    }

    @Override
    public GenericDocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GenericDocumentViewHolder holder;
        int textColor;
        TextView coloredText;
        if (viewType == 1) {
            View view = LayoutInflater.from(appContext)
                    .inflate(R.layout.gallero_sdk_generic_document_field_item, parent, false);
            FieldViewHolder fieldHolder = new FieldViewHolder(view);
            holder = fieldHolder;
            int primaryColor = configProvider.get().getPrimaryColor();
            fieldHolder.valueText.setTextColor(primaryColor);
            fieldHolder.typeText.setTextColor(
                    Color.argb(180, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor)));
            fieldHolder.fieldImage.setBackgroundTintList(ColorStateList.valueOf(
                    Color.argb(100, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor))));
            textColor = configProvider.get().getFieldConfidenceTextColor();
            fieldHolder.confidenceImage.setImageTintList(ColorStateList.valueOf(textColor));
            coloredText = fieldHolder.confidenceText;
        } else {
            if (viewType != 0) {
                // Any type other than 0 or 1 is rejected.
                throw new IllegalArgumentException("Unknown type of view holder " + viewType);
            }
            View view = LayoutInflater.from(appContext)
                    .inflate(R.layout.gallero_sdk_generic_document_section_item, parent, false);
            SectionViewHolder sectionHolder = new SectionViewHolder(view);
            holder = sectionHolder;
            textColor = configProvider.get().getPrimaryColor();
            coloredText = sectionHolder.sectionText;
        }
        // Shared last step: field rows color their confidence text with the confidence text color,
        // section rows color their header with the primary color.
        coloredText.setTextColor(textColor);
        return holder;
    }

    public GenericDocumentFieldAdapter(Context appContext,
                                       Provider<GenericDocumentFieldListView.Configuration> configProvider) {
        // The diff callback decides which rows submitList updates, moves or rebinds.
        super(new FieldItemDiffCallback());
        this.appContext = appContext;
        this.configProvider = configProvider;
    }

}
