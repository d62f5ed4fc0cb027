// Part of the Mobile Ads stand-in (not served; shrunk name): the data of an ad request.
package s6;

import java.util.ArrayList;
import java.util.List;

public final class g2_2 {
    public final List<String> d;

    public g2_2(f2_2 builder) {
        this.d = new ArrayList<>(builder.d);
    }
}
