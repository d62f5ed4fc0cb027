// Stands for kotlin.jvm.internal.Lambda (shrunk name): holds the arity. It does not extend the real Lambda,
// whose Function<R> supertype would clash with the raw "extends i_2 implements l_2<P, R>" of the
// decompiled subclasses.
package ld;

import java.io.Serializable;

public abstract class i_2 implements Serializable {
    private final int arity;

    public i_2(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
