// Stands for kotlin.Unit (shrunk name, as zc.k_2): INSTANCE.
package zc;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
