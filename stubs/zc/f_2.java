// Stands for kotlin.Pair (shrunk name): the constructor (first, second). g8.z_2 turns it into the real Pair.
package zc;

public final class f_2<A, B> {
    public final A a;
    public final B b;

    public f_2(A first, B second) {
        this.a = first;
        this.b = second;
    }

    public kotlin.Pair<A, B> toPair() {
        return new kotlin.Pair<>(a, b);
    }
}
