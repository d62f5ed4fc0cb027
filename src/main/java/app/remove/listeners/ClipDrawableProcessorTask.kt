package app.remove.listeners

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ClipDrawable
import android.widget.SeekBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a bitmap clipped from the right: the seek bar's progress sets where the clip starts.
 * T is not used by the task.
 */
open class ClipDrawableProcessorTask<T>(@JvmField val context: Context, private val seekBar: SeekBar) {

    fun interface ProgressListener {
        fun onProgress(progress: Int)
    }

    @JvmField
    var progressListener: ProgressListener? = null

    /** Progress to clip level: the drawable shows right of the split, 10000 is all of it. */
    fun toLevel(progress: Int): Int = 10000 - progress * 10000 / seekBar.max

    @Suppress("UNCHECKED_CAST")
    suspend fun createClipDrawable(bitmap: Bitmap): ClipDrawable = withContext(
        Dispatchers.Default,
        ClipDrawableCoroutine(bitmap, this as ClipDrawableProcessorTask<Any>, null) as suspend CoroutineScope.() -> ClipDrawable
    )

    @Suppress("UNCHECKED_CAST")
    fun createClipDrawableListener(drawable: ClipDrawable): SeekBar.OnSeekBarChangeListener =
        ClipLevelSeekListener(drawable, this as ClipDrawableProcessorTask<Any>)
}
