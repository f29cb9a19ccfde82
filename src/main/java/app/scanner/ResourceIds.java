/*
 * Constant integer resource identifiers, passed by other code wherever a resource id is expected.
 */
package app.scanner;

public final class ResourceIds {

    public static final int batch_barcode_items_count = 2131755008;
    public static final int mtrl_badge_content_description = 2131755009;
    public static final int snapped_pages_count = 2131755010;
}
