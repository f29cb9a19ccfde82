/*
 * Maps a map of fields keyed by type to a list of its values, one entry per type, in the map's own
 * iteration order. INSTANCE is shared, and holding no state makes that possible.
 */
package app.idcard.list;

import io.gallero.sdk.idcardscanner.IdScanResult;
import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MapValuesFlattener implements Function<Map<IdScanResult.Field.Type, IdScanResult.Field>, java.util.List<IdScanResult.Field>> {
    public static final MapValuesFlattener INSTANCE = new MapValuesFlattener();

    @Override
    public java.util.List<IdScanResult.Field> apply(Map<IdScanResult.Field.Type, IdScanResult.Field> map) {
        Intrinsics.checkNotNullParameter(map, "it");
        return CollectionsKt.toList(map.values());
    }
}
