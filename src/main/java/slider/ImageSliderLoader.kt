package slider

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.SeekBar
import app.remove.listeners.ClipDrawableProcessorTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads the after bitmap into imageView as a clip drawable that the seek bar splits, then shows the
 * slider. The split follows the content, so the zoom position (scrollX, viewWidth, contentWidth)
 * does not change the clip.
 */
class ImageSliderLoader(
    private val imageView: ImageView,
    private val seekBar: SeekBar,
    context: Context,
    scrollX: Int,
    viewWidth: Int,
    contentWidth: Int,
    private val listener: ProgressListener
) : ClipDrawableProcessorTask<Any>(context, seekBar) {

    interface ProgressListener {
        fun onProgressChanged(progress: Int)
        fun onSliderVisibilityChanged(visible: Boolean)
    }

    init {
        progressListener = ClipDrawableProcessorTask.ProgressListener { listener.onProgressChanged(it) }
    }

    fun load(bitmap: Bitmap): Job = CoroutineScope(Dispatchers.Main).launch {
        val drawable = createClipDrawable(bitmap)
        drawable.level = toLevel(seekBar.progress)
        imageView.setImageDrawable(drawable)
        seekBar.setOnSeekBarChangeListener(createClipDrawableListener(drawable))
        listener.onProgressChanged(seekBar.progress)
        listener.onSliderVisibilityChanged(true)
    }
}
