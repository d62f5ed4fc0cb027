// Part of the Mobile Ads stand-in (not served; shrunk name): the builder of request data; d = test device ids.
package s6;

import java.util.LinkedHashSet;
import java.util.Set;

public final class f2_2 {
    public final Set<String> d = new LinkedHashSet<>();
}
