// Stands for com.google.android.gms.common.internal.Preconditions (shrunk name): i = checkNotNull,
// d = checkMainThread. Hands on to the real class.
package l7;

import com.google.android.gms.common.internal.Preconditions;

public final class m_2 {
    private m_2() {}

    public static <T> T i(T reference, String message) {
        return Preconditions.checkNotNull(reference, message);
    }

    public static void d(String message) {
        Preconditions.checkMainThread(message);
    }
}
