// Stands for org.koin.core.instance.SingleInstanceFactory (shrunk name).
package nf;

import org.koin.core.instance.SingleInstanceFactory;

public final class c_2<T> {
    public final SingleInstanceFactory<T> factory;

    public c_2(lf.a_2<T> definition) {
        this.factory = new SingleInstanceFactory<T>(definition.definition);
    }
}
