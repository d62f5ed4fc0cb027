package app.enhance.events

import base.UiEvent

/**
 * Retry of a failed enhance: the error dialog's Retry runs enhanceImage(scale) again.
 */
class EnhanceRetryAction(val scale: Int) : UiEvent
