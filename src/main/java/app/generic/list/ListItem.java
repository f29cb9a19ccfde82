package app.generic.list;

import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentListViewType;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of all list rows; the view type drives the diff callback's first comparison.
 */
public abstract class ListItem {
    public final GenericDocumentListViewType viewType;

    // The marker parameter is unused; it only keeps the sealed-class constructor shape.
    public ListItem(GenericDocumentListViewType viewType, DefaultConstructorMarker marker) {
        this.viewType = viewType;
    }
}
