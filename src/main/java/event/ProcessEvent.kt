package event

/** Steps of turning a picked image into the temp files (BaseViewModel.handleImageFor...). */
enum class ProcessEvent {
    ProcessingPickImage,
    ProcessPickObjectRemovalDone,
    ProcessPickEnhanceDone,
    ProcessPickFailed,
    ProcessPickCancelled
}
