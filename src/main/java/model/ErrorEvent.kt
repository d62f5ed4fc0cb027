package model

/**
 * An error for the screen's error dialog. info tells the screen what the retry button repeats.
 * Error and Show are the same event under the two names the view models send.
 */
sealed class ErrorEvent(val type: ErrorType, val message: String?, val info: ErrorInfo?) {
    class Error(type: ErrorType, message: String?, info: ErrorInfo?) : ErrorEvent(type, message, info)
    class Show(type: ErrorType, message: String?, info: ErrorInfo?) : ErrorEvent(type, message, info)
}

/** Exactly three kinds: the error dialogs choose title, body, icon and buttons by it. */
enum class ErrorType { NETWORK, API, SERVER_OUTAGE }

/** What failed, so that the screen's onErrorEvent can run it again. */
interface ErrorInfo
