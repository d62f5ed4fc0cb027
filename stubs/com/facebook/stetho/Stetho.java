// Stand-in for com.facebook.stetho.Stetho (Stetho, not served): the debug bridge is not started.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {}

    public static void initializeWithDefaults(Context context) {
    }
}
