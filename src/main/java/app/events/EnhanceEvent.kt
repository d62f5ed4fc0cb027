package app.events

/**
 * One-off events of the enhance screen (also imported as event.EnhanceEvent).
 */
sealed class EnhanceEvent {
    object StartEnhancing : EnhanceEvent()
    object NoAdditionalFaces : EnhanceEvent()
    object EnhanceSuccess : EnhanceEvent()
    object StartSaving : EnhanceEvent()
    object SaveFailed : EnhanceEvent()
    object SaveSuccess : EnhanceEvent()
    object SaveCompleted : EnhanceEvent()
    object NewImagePicked : EnhanceEvent()
}
