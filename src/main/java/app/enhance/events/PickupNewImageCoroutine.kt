/*
 * Resets the view model's editing state, zoom, face selection and bitmaps for a newly picked
 * image, then sends NewImagePicked and emits a fresh AdditionalFaceState with 3 and no faces.
 */
package app.enhance.events

import app.events.EnhanceEvent

suspend fun PickupNewImageCoroutine(viewModel: EnhanceImageViewModel) {
    with(viewModel) {
        isEnhancing = false
        savedImageUri = null
        hasUnsavedChanges = false
        editorState = EnhanceImageViewModel.EditorState.Enhanced
        zoomFactor = 1
        selectedFaceIndex = 0
        clearBitmaps()
        eventChannel.send(EnhanceEvent.NewImagePicked)
        faceStatesState.emit(EnhanceImageViewModel.AdditionalFaceState(3,emptyList()))
    }
}
