// Part of the Mobile Ads stand-in (not served; shrunk name): the call that creates an app-open ad manager; d returns a k0_2.
package s6;

import android.content.Context;

public final class f_2 {
    private final String adUnit;

    public f_2(m_2 clientApi, Context context, x3_2 size, String adUnit, u7.lz adapterCreator) {
        this.adUnit = adUnit;
    }

    public Object d(Context context, boolean remote) {
        return new k0_2(adUnit);
    }
}
