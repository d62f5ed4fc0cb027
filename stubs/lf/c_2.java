// Stands for org.koin.core.definition.Kind (shrunk name).
package lf;

import org.koin.core.definition.Kind;

public enum c_2 {
    Singleton(Kind.Singleton),
    Factory(Kind.Factory),
    Scoped(Kind.Scoped);

    public final Kind kind;

    c_2(Kind kind) {
        this.kind = kind;
    }
}
