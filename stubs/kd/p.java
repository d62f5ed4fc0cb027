// Stands for kotlin.jvm.functions.Function2 (shrunk name): k = invoke. Only the Koin definitions in
// app.di use it: Koin hands in its own Scope and ParametersHolder, which those definitions read through
// tf.a_2 / qf.a_2 (the shrunk names of Scope and ParametersHolder).
package kd;

import kotlin.jvm.functions.Function2;

public interface p<A, B, R> extends Function2<Object, Object, R> {
    R k(A a, B b);

    @SuppressWarnings("unchecked")
    @Override
    default R invoke(Object scope, Object params) {
        return k((A) tf.a_2.of(scope), (B) qf.a_2.of(params));
    }
}
