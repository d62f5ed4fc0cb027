package utils

import android.view.View

object ViewUtils {
    /** Runs the action on the view's thread after delayMs. */
    fun runDelayed(view: View, delayMs: Long, action: () -> Unit) {
        view.postDelayed(action, delayMs)
    }
}
