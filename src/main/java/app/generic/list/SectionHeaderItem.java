/*
 * A list entry of the SECTION view type that carries only a header string, which must be non-null
 * when it is constructed.
 */
package app.generic.list;

import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentListViewType;

import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderItem extends ListItem {

    public final String header;

    public SectionHeaderItem(String str) {
        super(GenericDocumentListViewType.SECTION, null);
        Intrinsics.checkNotNullParameter(str, "header");
        this.header = str;
    }
}
