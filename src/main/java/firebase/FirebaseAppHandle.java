package firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * The default FirebaseApp as the listeners read it: its application context and its deleted
 * check (FirebaseApp.getInstance().getApplicationContext()).
 */
public final class FirebaseAppHandle {
    public final FirebaseApp app;
    public final Context applicationContext;

    private FirebaseAppHandle(FirebaseApp app) {
        this.app = app;
        this.applicationContext = app.getApplicationContext();
    }

    public static FirebaseAppHandle getInstance() {
        return new FirebaseAppHandle(FirebaseApp.getInstance());
    }

    /** Throws IllegalStateException when the app was deleted (FirebaseApp runs the check in getName). */
    public void checkNotDeleted() {
        app.getName();
    }
}
