// Stands for kotlin.jvm.internal.Lambda (shrunk name): holds the arity. It does not extend the real Lambda,
// whose Function<R> supertype would clash with the raw "extends Lambda implements Function1<P, R>" of the
// decompiled subclasses.
package ld;

import java.io.Serializable;

public abstract class Lambda implements Serializable {
    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
