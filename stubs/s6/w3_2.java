// Part of the Mobile Ads stand-in (not served; shrunk name): the request-parcel factory; a = the shared factory, a(context, data) = the parcel (the data itself here).
package s6;

import android.content.Context;

public final class w3_2 {
    public static final w3_2 a = new w3_2();

    public g2_2 a(Context context, g2_2 data) {
        return data;
    }
}
