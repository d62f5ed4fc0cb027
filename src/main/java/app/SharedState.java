package app;

/** The one state AppController instances share; AppController creates it lazily. */
public class SharedState {
    public static SharedState instance;
}
