package shared

/** State that lasts as long as the process. */
object AppSession {
    var sharePromptShown = false
}
