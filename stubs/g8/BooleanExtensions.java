// Stands for the app's Boolean helper (shrunk name): orFalse = app.util.orFalse (null counts as false).
package g8;

import app.util.ExtensionsKt;

public final class BooleanExtensions {
    private BooleanExtensions() {}

    public static boolean orFalse(Boolean value) {
        return ExtensionsKt.getOrFalse(value);
    }
}
