// Stands for kotlinx.coroutines.CoroutineDispatcher (shrunk name), as Coil's defaults hold it.
package vd;

import kotlinx.coroutines.CoroutineDispatcher;

public final class z_2 {
    public final CoroutineDispatcher a;

    public z_2(CoroutineDispatcher dispatcher) {
        this.a = dispatcher;
    }
}
