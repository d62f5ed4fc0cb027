package image

import android.net.Uri

/**
 * A saved image: uri is the gallery entry (shown and shared), fileUri the copy without watermark
 * that enhance or remove starts from (the same entry when no watermark was drawn).
 */
data class SavedImage(val uri: Uri, val fileUri: Uri)
