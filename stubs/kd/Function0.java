// Stands for kotlin.jvm.functions.Function0 (shrunk name): invoke.
package kd;

public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}
