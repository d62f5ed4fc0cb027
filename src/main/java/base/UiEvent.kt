package base

import model.ErrorInfo

/**
 * An action a screen can run again; it travels in an ErrorEvent as the retry descriptor.
 */
interface UiEvent : ErrorInfo
