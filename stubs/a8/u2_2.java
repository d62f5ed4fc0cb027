// Stands for org.koin.dsl.ModuleKt.module$default (shrunk name): b(createdAtStart, declaration, mask).
package a8;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class u2_2 {
    private u2_2() {}

    public static Module b(boolean createdAtStart, Function1<? super Module, Unit> declaration, int mask) {
        return ModuleKt.module((mask & 1) != 0 ? false : createdAtStart, declaration);
    }
}
