/*
 * Holds the header text of a section row, found by the same id that field rows use for their value
 * text.
 */
package app.generic.list;

import android.view.View;
import android.widget.TextView;

import app.R;

public final class SectionViewHolder extends GenericDocumentViewHolder {
    public final TextView sectionText;

    public SectionViewHolder(View view) {
        super(view, null);
        sectionText = (TextView) view.findViewById(R.id.generic_document_field_value);
    }
}
