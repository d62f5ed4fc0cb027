// Stands for kotlin.collections.MapsKt (shrunk name): G = toMutableMap.
package ad;

import java.util.LinkedHashMap;
import java.util.Map;

public final class s_2 {
    private s_2() {}

    public static <K, V> Map<K, V> G(Map<? extends K, ? extends V> map) {
        return new LinkedHashMap<>(map);
    }
}
