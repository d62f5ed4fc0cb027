// Stands for kotlin.Unit (shrunk name): a = Unit.INSTANCE. Java code returns it from l_2/a_2 lambdas.
package zc;

public final class k_2 {
    public static final k_2 a = new k_2();

    private k_2() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
