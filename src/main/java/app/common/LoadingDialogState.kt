package app.common

import androidx.annotation.StringRes

/**
 * What the screen's titled loading dialog shows.
 */
sealed class LoadingDialogState {
    data class Show(@StringRes val textRes: Int) : LoadingDialogState()
    object Hide : LoadingDialogState()
}
