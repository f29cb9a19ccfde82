package app.idcard.list;

import f0.h.b.f_2;

import java.util.Map;

/**
 * Holds no state, so the single shared INSTANCE serves all callers. It keeps the map's values and
 * drops the keys.
 */
public final class MapValuesFlattener<T, R> implements f.b.r.g {
    public static final MapValuesFlattener INSTANCE = new MapValuesFlattener();

    @Override // f.b.r.g
    public Object a(Object obj) {
        Map map = (Map) obj;
        f_2.e(map, "it");
        return f0.e.h.j(map.values());
    }
}
