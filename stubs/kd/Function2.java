// Stands for kotlin.jvm.functions.Function2 (shrunk name): invoke.
package kd;

public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
