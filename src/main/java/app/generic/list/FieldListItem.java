/*
 * Wraps one recognized document field as a list row tagged with the FIELD view type.
 */
package app.generic.list;

import io.gallero.genericdocument.entity.Field;
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentListViewType;

public final class FieldListItem extends ListItem {
    public final Field field;

    public FieldListItem(Field field) {
        super(GenericDocumentListViewType.FIELD, null);
        this.field = field;
    }
}
