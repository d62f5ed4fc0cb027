/*
 * Keeps the face list, the whole image, the tap switch and the current selection as plain fields,
 * and rebuilds the activity's facesContainer row from them each time requestModelBuild runs. A tap
 * records the new selection, tells the activity's view model which editor state to show and
 * redraws, so the dimmed and full-opacity thumbnails match what is shown. Nothing is drawn until
 * the activity's binding exists, since the container is reached through it.
 */
package ixvelio.app.remove.screen.enhance

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import app.enhance.events.EnhanceImageViewModel
import ixvelio.app.remove.R

/**
 * The strip of face thumbnails: the whole image first, then each detected face. Tapping one shows
 * it (switchEditorState). Setters only store; requestModelBuild redraws the strip.
 */
class FaceController(private val activity: EnhanceImageActivity) {

    private var faces: List<EnhanceImageViewModel.Face> = emptyList()
    private var originalImage: Bitmap? = null
    private var selectable = true

    /** The face shown, or null for the whole image. */
    private var selectedId: Int? = null

    fun setAdditionalFaces(faces: List<EnhanceImageViewModel.Face>) {
        this.faces = faces
        // A new list that lacks the selected id falls back to the whole image: with face 3
        // selected and new faces 1 and 2, selectedId becomes null, and an empty list resets it
        // too.
        if (faces.none { it.id == selectedId }) selectedId = null
    }

    fun setOriginalImage(bitmap: Bitmap) {
        originalImage = bitmap
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun requestModelBuild() {
        val container = activity.binding?.facesContainer ?: return
        container.removeAllViews()
        // Without faces there is nothing to choose
        if (faces.isEmpty()) return
        // The whole-image item is the highlighted one while no face is selected, and tapping it
        // passes null to select.
        addItem(container, originalImage, selectedId == null) { select(null) }
        faces.forEach { face ->
            addItem(container, face.bitmap, selectedId == face.id) { if (face.selectable) select(face.id) }
        }
    }

    private fun addItem(container: LinearLayout, bitmap: Bitmap?, selected: Boolean, onClick: () -> Unit) {
        val size = activity.resources.getDimensionPixelSize(R.dimen.additional_face_size)
        container.addView(ImageView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 8 }
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageBitmap(bitmap)
            alpha = if (selected) 1f else 0.5f
            // selectable is read when the tap happens, not when the item is made, so setSelectable
            // takes effect without a rebuild.
            setOnClickListener { if (selectable) onClick() }
        })
    }

    private fun select(id: Int?) {
        selectedId = id
        activity.viewModel.switchEditorState(
            if (id == null) EnhanceImageViewModel.EditorState.Enhanced else EnhanceImageViewModel.EditorState.Face(id)
        )
        // Redrawing moves the full opacity to the new selection.
        requestModelBuild()
    }
}
