// Stands for kotlin.jvm.functions.Function1 (shrunk name): invoke.
package kd;

public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
