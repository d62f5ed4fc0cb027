// Stands for kotlin.jvm.functions.Function1 (shrunk name): n = invoke.
package kd;

import kotlin.jvm.functions.Function1;

public interface l_2<P, R> extends Function1<P, R> {
    R n(P p);

    @Override
    default R invoke(P p) {
        return n(p);
    }
}
