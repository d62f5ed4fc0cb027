// Stands for kotlin.collections.EmptyMap (shrunk name): y_2 = the empty map.
package ad;

import java.util.Collections;
import java.util.Map;

public final class o_2 {
    private o_2() {}

    public static final Map y_2 = Collections.emptyMap();
}
