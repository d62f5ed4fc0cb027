// Stands for com.google.firebase.ktx.Firebase (shrunk name): y_2 = Firebase.INSTANCE.
package cb;

import com.google.firebase.ktx.Firebase;

public final class a_2 {
    public static final Firebase y_2 = Firebase.INSTANCE;

    private a_2() {}
}
