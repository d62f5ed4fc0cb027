// Stands for the app's Boolean helper (shrunk name): n = app.util.isTrue (null counts as false).
package g8;

import app.util.ExtensionsKt;

public final class f0_2 {
    private f0_2() {}

    public static boolean n(Boolean value) {
        return ExtensionsKt.isTrue(value);
    }
}
