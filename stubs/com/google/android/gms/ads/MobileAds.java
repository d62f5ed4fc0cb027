// Stand-in for Google Mobile Ads (not served): MobileAds, plus a record of every ad call that reaches
// the SDK so tests can read it. Ads of this stand-in always load and show; see s6.FullScreen.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobileAds {
    /** "load <kind> <unit>" and "show <kind>", in order. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private MobileAds() {}

    public static void initialize(Context context) {
        calls.add("initialize");
    }
}
