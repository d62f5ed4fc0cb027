// Stands for androidx.core.os.BundleKt (shrunk name): c = bundleOf.
package g8;

import android.os.Bundle;

import androidx.core.os.BundleKt;

public final class z_2 {
    private z_2() {}

    @SafeVarargs
    public static Bundle c(zc.f_2<String, ?>... pairs) {
        kotlin.Pair<?, ?>[] real = new kotlin.Pair<?, ?>[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            real[i] = pairs[i].toPair();
        }
        return BundleKt.bundleOf((kotlin.Pair<String, ?>[]) real);
    }
}
