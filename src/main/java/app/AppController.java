/*
 * Gives a process-wide controller whose state is the one SharedState.instance, created lazily
 * under that class's lock; getInstance builds the controller once by double-checked locking.
 */
package app;

import java.util.Objects;

public class AppController {
    public static volatile AppController instance;
    public boolean validationEnabled = false;

    public final SharedState state;

    public AppController() {
        SharedState shared;
        // Lazily create the shared state under its class lock
        synchronized (SharedState.class) {
            if (SharedState.instance == null) {
                SharedState.instance = new SharedState();
            }
            shared = SharedState.instance;
        }
        this.state = shared;
    }

    public static AppController getInstance() {
        if (instance == null) {
            synchronized (AppController.class) {
                // Rechecking under the lock keeps two threads that both saw null from each
                // building a controller.
                if (instance == null) {
                    instance = new AppController();
                }
            }
        }
        return instance;
    }

    public void validateState(String trail) {
        // The null check runs only once validationEnabled is set true; by default this returns
        // without checking.
        if (validationEnabled) {
            Objects.requireNonNull(state);
        }
    }

    public void verifyState(String trail) {
        if (validationEnabled) {
            Objects.requireNonNull(state);
        }
    }
}
