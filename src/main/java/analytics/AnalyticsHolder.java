package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The shared FirebaseAnalytics the listeners log through, created once under lock (what the
 * Firebase.analytics getter of firebase-analytics-ktx holds).
 */
public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();

    private AnalyticsHolder() {
    }
}
