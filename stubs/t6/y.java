// Stands for kotlin.jvm.internal.Intrinsics (shrunk name): hands on to the real class.
package t6;

import kotlin.jvm.internal.Intrinsics;

public final class y {
    private y() {}

    /** checkNotNullParameter */
    public static void g(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkNotNullExpressionValue */
    public static void f(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** stringPlus */
    public static String l(String a, Object b) {
        return Intrinsics.stringPlus(a, b);
    }
}
