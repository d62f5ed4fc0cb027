package logging

import android.util.Log
import timber.log.Timber

/** The tree planted in every build: warnings and errors go to the system log. */
class AppTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int) = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "IxveLio", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}
