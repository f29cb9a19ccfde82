/*
 * Tells the list adapter's diffing which rows are the same and which have unchanged contents,
 * comparing the view type first and then either field data or section headers.
 */
package app.generic.list;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.DiffUtil;

import io.gallero.genericdocument.entity.CommonFieldType;
import io.gallero.genericdocument.entity.OcrResult;

import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class FieldItemDiffCallback extends DiffUtil.ItemCallback<ListItem> {
    @Override
    public boolean areItemsTheSame(ListItem oldItem, ListItem newItem) {
        boolean same = false;
        // Rows of different view types are never the same item.
        if (oldItem.viewType == newItem.viewType) {
            if (oldItem instanceof FieldListItem) {
                FieldListItem newField = (FieldListItem) newItem;
                List<CommonFieldType> imageTypes = Arrays.asList(CommonFieldType.Photo, CommonFieldType.Signature);
                FieldListItem oldField = (FieldListItem) oldItem;
                // Photo and signature fields are compared by bitmap pixels; when the old image is
                // null the rows count as different, even if the new one is null too.
                if (imageTypes.contains(oldField.field.getType().getCommonType())) {
                    Bitmap image = oldField.field.getImage();
                    if (image != null) {
                        same = image.sameAs(newField.field.getImage());
                    }
                } else {
                    // Text fields match only when both the recognized text and the confidence are
                    // equal, where a missing value on both sides counts as equal.
                    OcrResult oldValue = oldField.field.getValue();
                    Float newConfidence = null;
                    String oldText = oldValue != null ? oldValue.getText() : null;
                    OcrResult newValue = newField.field.getValue();
                    if (Intrinsics.areEqual(oldText, newValue != null ? newValue.getText() : null)) {
                        OcrResult oldConfidenceValue = oldField.field.getValue();
                        Float oldConfidence;
                        if (oldConfidenceValue != null) {
                            oldConfidence = oldConfidenceValue.getConfidence();
                        } else {
                            oldConfidence = null;
                        }
                        OcrResult newConfidenceValue = newField.field.getValue();
                        if (newConfidenceValue != null) {
                            newConfidence = newConfidenceValue.getConfidence();
                        }
                        // Both confidences null is a match; one null and one present is not, for
                        // example 0.8 against null gives false.
                        if (oldConfidence == null
                                ? newConfidence == null
                                : newConfidence != null && oldConfidence.floatValue() == newConfidence.floatValue()) {
                            same = true;
                        }
                    }
                }
            } else {
                // Only field rows and section header rows are handled; any other subclass throws.
                if (!(oldItem instanceof SectionHeaderItem)) {
                    throw new NoWhenBranchMatchedException();
                }
                SectionHeaderItem newHeader = (SectionHeaderItem) newItem;
                // Headers match on null-safe equality of their header values.
                same = Intrinsics.areEqual(((SectionHeaderItem) oldItem).header, newHeader.header);
            }
        }
        return same;
    }

    @Override
    public boolean areContentsTheSame(ListItem oldItem, ListItem newItem) {
        boolean same;
        // Contents compare only the field type for field rows and the header for section rows;
        // value and confidence are already checked by areItemsTheSame, which DiffUtil consults
        // before this method.
        if (oldItem.viewType != newItem.viewType) {
            same = false;
        } else {
            Object oldKey;
            Object newKey;
            if (oldItem instanceof FieldListItem) {
                FieldListItem newField = (FieldListItem) newItem;
                oldKey = ((FieldListItem) oldItem).field.getType();
                newKey = newField.field.getType();
            } else {
                if (!(oldItem instanceof SectionHeaderItem)) {
                    throw new NoWhenBranchMatchedException();
                }
                SectionHeaderItem newHeader = (SectionHeaderItem) newItem;
                oldKey = ((SectionHeaderItem) oldItem).header;
                newKey = newHeader.header;
            }
            same = Intrinsics.areEqual(oldKey, newKey);
        }
        return same;
    }
}
