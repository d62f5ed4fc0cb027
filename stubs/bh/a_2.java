// Stands for timber.log.Timber (shrunk name): a = Timber.Forest; j = tag, a = d, c = e.
package bh;

import timber.log.Timber;

public final class a_2 {
    public static final b_2 a = new b_2();

    private a_2() {}

    public static final class b_2 {
        public void j(String tag) {
            Timber.Forest.tag(tag);
        }

        public void a(String message) {
            Timber.Forest.d(message);
        }

        public void c(Throwable t, String message) {
            Timber.Forest.e(t, message);
        }
    }
}
