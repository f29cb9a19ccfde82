package app.idcard.list;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.idcardscanner.IdScanResult;

/**
 * Fields are matched by the type alone in areItemsTheSame. In areContentsTheSame, the text and
 * the confidence must also match, so a new value or score for the same type counts as a change.
 */
public final class FieldDiffCallback extends DiffUtil.ItemCallback<IdScanResult.Field> {
    @Override
    public boolean areContentsTheSame(IdScanResult.Field field, IdScanResult.Field field2) {
        Intrinsics.checkNotNullParameter(field, "oldItem");
        Intrinsics.checkNotNullParameter(field2, "newItem");
        return Intrinsics.areEqual(field.getText(), field2.getText()) && field.getType() == field2.getType() && field.getTextConfidence() == field2.getTextConfidence();
    }

    @Override
    public boolean areItemsTheSame(IdScanResult.Field field, IdScanResult.Field field2) {
        Intrinsics.checkNotNullParameter(field, "oldItem");
        Intrinsics.checkNotNullParameter(field2, "newItem");
        return field.getType() == field2.getType();
    }
}
