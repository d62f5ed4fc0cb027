/*
 * Runs the enhance screen's event collectors whenever the activity is at least STARTED, cancelling
 * them when it falls below and relaunching them on the next start.
 */
package app.enhance.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

suspend fun SetupEventCoroutine(activity: EnhanceImageActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        SetupEventLaunchCoroutine(activity, this)
    }
}
