/*
 * Caches the six child views of one field row, looked up once by id when the holder is created, so
 * binding can set image, value, type and confidence without repeated lookups.
 */
package app.generic.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

public final class FieldViewHolder extends GenericDocumentViewHolder {
    public final ImageView fieldImage;
    public final TextView valueText;
    public final TextView typeText;
    public final TextView confidenceText;
    public final View confidenceLayout;
    public final ImageView confidenceImage;

    public FieldViewHolder(View view) {
        // The null marker only fills the base constructor's second parameter.
        super(view, null);
        fieldImage = (ImageView) view.findViewById(R.id.generic_document_field_image);
        valueText = (TextView) view.findViewById(R.id.generic_document_field_value);
        typeText = (TextView) view.findViewById(R.id.generic_document_field_type);
        confidenceText = (TextView) view.findViewById(R.id.generic_document_field_confidence);
        // Kept as a plain View because the adapter only tints its background by confidence band.
        confidenceLayout = view.findViewById(R.id.generic_document_field_confidence_layout);
        confidenceImage = (ImageView) view.findViewById(R.id.generic_document_field_confidence_image);
    }
}
