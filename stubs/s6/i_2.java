// Part of the Mobile Ads stand-in (not served; shrunk name): the call that creates a native-ad loader builder; d returns an f0_2.
package s6;

import android.content.Context;

public final class i_2 {
    private final String adUnit;

    public i_2(m_2 clientApi, Context context, String adUnit, u7.lz adapterCreator) {
        this.adUnit = adUnit;
    }

    public Object d(Context context, boolean remote) {
        return new f0_2(adUnit);
    }
}
