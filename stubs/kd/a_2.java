// Stands for kotlin.jvm.functions.Function0 (shrunk name): d = invoke.
package kd;

import kotlin.jvm.functions.Function0;

public interface a_2<R> extends Function0<R> {
    /** Object, not R, so that a Kotlin lambda returning Unit converts to any a_2. */
    Object d();

    @Override
    @SuppressWarnings("unchecked")
    default R invoke() {
        return (R) d();
    }
}
