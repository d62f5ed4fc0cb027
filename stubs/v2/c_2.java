// Stands for coil.transition.Transition (shrunk name); a_2 = Transition.Factory, as Coil's defaults hold it.
package v2;

import coil.transition.Transition;

public final class c_2 {
    private c_2() {}

    public static final class a_2 {
        public final Transition.Factory a;

        public a_2(Transition.Factory factory) {
            this.a = factory;
        }
    }
}
