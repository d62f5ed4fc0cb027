/*
 * Shows a "before" bitmap and, once set, an "after" bitmap in two framed layers inside a zoom
 * layout, split at the seek bar position: the before frame is clipped to the left of the split and
 * the after frame to the right. setBeforeImage resets the view and detaches the zoom listener, and
 * setAfterImage starts an ImageSliderLoader job with the current scroll geometry and this view as
 * its progress listener. The first onSliderVisibilityChanged after each before image reattaches
 * the listener and later raises max zoom to 4. From then on, each zoom update shifts and resizes
 * the frames and seek bar and restarts the loader, and every new load cancels the job held in
 * bitmapJob.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.otaliastudios.zoom.ZoomApi
import com.otaliastudios.zoom.ZoomEngine
import databinding.ImageSliderLayoutBinding
import kotlinx.coroutines.Job
import slider.ImageSliderLoader
import slider.SeekbarUpdateRunnable
import timber.log.Timber
import utils.MatrixUtils
import utils.ViewUtils
import kotlin.math.abs

/**
 * Receives seek bar and slider-visibility callbacks as an ImageSliderLoader.ProgressListener and
 * pan or zoom changes as a ZoomEngine.Listener.
 */
class BeforeAfterImageSlider(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), ImageSliderLoader.ProgressListener,
    ZoomEngine.Listener {

    /**
     * Holds the one outstanding loader job; it is cancelled before any replacement and in clear.
     */
    var bitmapJob: Job? = null

    /**
     * A null value means no after image, and onUpdate then returns at once.
     */
    var afterBitmap: Bitmap? = null
    /**
     * When true, setBeforeImage snaps zoom back to 1 and caps max zoom at 1 again.
     */
    var resetZoom = true
    /**
     * Makes listener reattachment in onSliderVisibilityChanged happen once per before image;
     * setBeforeImage clears it.
     */
    var zoomApplied = false
    /**
     * Width and height of the latest before bitmap; (0, 0) until setBeforeImage runs.
     */
    private var imageSize = Pair(0, 0)

    private val binding: ImageSliderLayoutBinding = ImageSliderLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * With min and max zoom both 1, no zooming happens until max zoom is raised. The later
     * setOverPinchable(false) is the setting in effect.
     */
    init {
        val zoom = binding.zoomLayout
        zoom.setMinZoom(1f)
        zoom.setMaxZoom(1f)
        zoom.setOverScrollHorizontal(false)
        zoom.setOverScrollVertical(true)
        zoom.setOverPinchable(true)
        zoom.setAllowFlingInOverscroll(false)
        zoom.setOverPinchable(false)
        zoom.setOneFingerScrollEnabled(true)

        zoom.engine.addListener(this)
        zoom.engine.setZoomEnabled(true)
    }

    fun setAfterImage(bitmap: Bitmap) {
        afterBitmap = bitmap
        binding.afterImageViewId.visibility = View.VISIBLE
        binding.groupSlider.visibility = View.VISIBLE

        val sampleSize = (bitmap.width / imageSize.second)

        binding.zoomLayout.engine.computeHorizontalScrollOffset() + INITIAL_POSITION
        bitmapJob?.let {
            it.cancel()
        }

        // The returned Job is kept so the next load, whether from here, onUpdate or
        // setBeforeImage, can cancel it.
        bitmapJob = ImageSliderLoader(binding.afterImageViewId, binding.seekbar, context, binding.zoomLayout.engine.computeHorizontalScrollOffset(), computeHorizontalScrollRange(), binding.zoomLayout.engine.computeHorizontalScrollRange(), this).load(
            bitmap
        )
    }

    fun setBeforeImage(bitmap: Bitmap) {
        zoomApplied = false
        // Detached so that the zoom reset below does not trigger onUpdate; it is reattached in
        // onSliderVisibilityChanged.
        binding.zoomLayout.engine.removeListener(this)
        afterBitmap = null
        bitmapJob?.let {
            it.cancel()
        }
        if (resetZoom) {
            binding.zoomLayout.engine.zoomTo(1.toFloat(), false)
            binding.zoomLayout.engine.setMaxZoom(1.0f, ZoomApi.TYPE_ZOOM)
        }

        binding.afterPlaceholder.visibility = View.GONE
        binding.afterImageViewId.visibility = View.INVISIBLE
        binding.groupSlider.visibility = View.GONE
        binding.beforeImageViewId.setImageBitmap(bitmap)
        imageSize = Pair(bitmap.width, bitmap.height)
    }

    /**
     * The split is at width * progress / max, with the product taken first so integer division
     * keeps precision. For example, a 1080 px view, a 1000 px seek bar with max 100 and progress
     * 50 give diff 40 and a thumb at 500 + 40 = 540.
     */
    override fun onProgressChanged(progress: Int) {
        val diff: Int = (measuredWidth - binding.seekbar.measuredWidth) / 2
        binding.viewThumb.translationX = ((binding.seekbar.measuredWidth * progress / binding.seekbar.max) + diff).toFloat()

        binding.seekbarDivider.translationX = ((binding.viewThumb.translationX))
        val rect = Rect()
        binding.flAfter.getDrawingRect(rect)
        val rect2 = Rect(rect)
        rect2.left = rect.width() * progress / binding.seekbar.max
        binding.flAfter.clipBounds = rect2

        val rectBefore = Rect()
        binding.flBefore.getDrawingRect(rectBefore)
        val r2Before = Rect(rectBefore)
        // Uses the after frame's width, so both frames share one split point.
        r2Before.right = rect.width() * progress / binding.seekbar.max
        binding.flBefore.clipBounds = r2Before
    }

    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        if (afterBitmap == null) return
        Timber.tag("LogService")
        Timber.d("BeforeAfter Zoom translation ${engine.computeHorizontalScrollOffset()} +${engine.computeHorizontalScrollRange()}  +${engine.zoom} + ${engine.realZoom}")
        Timber.tag("LogService")
        Timber.d("BeforeAfter real ${RectF().apply { set((binding.beforeImageViewId.drawable.bounds))}}")
        Timber.tag("LogService")
        Timber.d("BeforeAfter position inside matrix ${MatrixUtils.positionInMatrix(binding.beforeImageViewId, engine.matrix)}")

        val scrollX = engine.computeHorizontalScrollOffset()
        // Minus half the room the content leaves free. For a width of 1080 and a range of 900 this
        // is -90, the offset of centered content.
        val scrollXMax = (measuredWidth - engine.computeHorizontalScrollRange()) * -1 / 2
        // Only applies when the content fits the width. With scrollXMax -90, a scrollX of -60
        // shifts the frames by -30, and a scrollX of -120 shifts them by +30.
        if (scrollXMax != scrollX && engine.computeHorizontalScrollRange() <= measuredWidth) {
            val name = if (scrollXMax < scrollX) "left" else "right"
            Timber.tag("LogService")
            Timber.d("overfling to the $name ${scrollX} ${scrollXMax} ")
            if (scrollXMax < scrollX) {
                //overfling to the left
                val delta = scrollXMax - scrollX
                binding.flBefore.translationX = delta.toFloat()
                binding.flAfter.translationX = delta.toFloat()
                binding.viewThumb.translationX += delta
            } else {
                //overfling to the right
                val delta = scrollX - scrollXMax
                binding.flBefore.translationX = abs(delta).toFloat()
                binding.flAfter.translationX = abs(delta).toFloat()
                binding.viewThumb.translationX += abs(delta)
            }
        } else {
            binding.flBefore.translationX = 0f
            binding.flAfter.translationX = 0f
        }

        updateSeekbarWidth(engine)
        bitmapJob?.let {
            it.cancel()
        }
        // INITIAL_POSITION is added to the offset, which differs from the offset passed in
        // setAfterImage.
        bitmapJob = ImageSliderLoader(binding.afterImageViewId, binding.seekbar, context, engine.computeHorizontalScrollOffset() + INITIAL_POSITION, computeHorizontalScrollRange(), engine.computeHorizontalScrollRange(), this).load(
            afterBitmap!!
        )
        syncFrameWidths(engine)
    }

    override fun onIdle(engine: ZoomEngine) {
    }

    /**
     * Moves both frames down by scaledPanY when it is zero or positive, and not at all otherwise.
     * For example, a scaledPanY of 25 gives 25, and a scaledPanY of -40 gives 0.
     */
    fun syncFrameWidths(engine: ZoomEngine) {
        val topOffset = (-engine.scaledPanY).toInt()
        val correctedOffset = if (topOffset > 0) 0 else abs(topOffset)

        val topOffsetFloat = correctedOffset.toFloat()
        binding.flAfter.translationY = topOffsetFloat
        binding.flBefore.translationY = topOffsetFloat

        binding.flAfter.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Frames fill the parent while the horizontal offset is not negative; otherwise they
            // take the engine's scroll range in pixels.
            this.width = if (engine.computeHorizontalScrollOffset() >= 0) LayoutParams.MATCH_PARENT else engine.computeHorizontalScrollRange()
        }
        binding.flBefore.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.width = if (engine.computeHorizontalScrollOffset() >= 0) LayoutParams.MATCH_PARENT else engine.computeHorizontalScrollRange()
        }
    }

    /**
     * Sizes the seek bar by the same offset rule as the frames and posts a SeekbarUpdateRunnable
     * on this view 200 ms later.
     */
    fun updateSeekbarWidth(engine: ZoomEngine) {
        binding.seekbar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.width = if (engine.computeHorizontalScrollOffset() >= 0) LayoutParams.MATCH_PARENT else engine.computeHorizontalScrollRange()
            postDelayed(SeekbarUpdateRunnable(this@BeforeAfterImageSlider), 200L)
        }
    }

    override fun onSliderVisibilityChanged(visible: Boolean) {
        binding.seekbar.visibility = if (visible) View.VISIBLE else View.GONE
        binding.groupSlider.visibility = if (visible) View.VISIBLE else View.GONE
        if (!zoomApplied) {
            zoomApplied = true
            binding.zoomLayout.engine.addListener(this)
            // The immediate frame and seek bar sync is skipped when max zoom is already 4.
            if(binding.zoomLayout.engine.getMaxZoom() != 4f) {
                syncFrameWidths(binding.zoomLayout.engine)
                updateSeekbarWidth(binding.zoomLayout.engine)
            }
            // Max zoom rises to 4 only through ViewUtils.runDelayed, with a delay of 200.
            ViewUtils.runDelayed(binding.zoomLayout, 200) { binding.zoomLayout.engine.setMaxZoom(4f, ZoomApi.TYPE_ZOOM) }
        }
    }

    /**
     * Only sets the bitmap; setBeforeImage hides the placeholder, and nothing here makes it
     * visible again.
     */
    fun setPlaceholder(bitmap: Bitmap) {
        binding.afterPlaceholder.setImageBitmap(bitmap)
    }

    /** Reapplies the seek bar's current progress (after a width change). */
    fun applyProgress() = onProgressChanged(binding.seekbar.progress)

    /** Empties the slider: no before, after or placeholder image, no slider. */
    fun clear() {
        // zoomApplied and imageSize keep their values, and so does the zoom listener registration.
        bitmapJob?.cancel()
        afterBitmap = null
        binding.beforeImageViewId.setImageDrawable(null)
        binding.afterImageViewId.setImageDrawable(null)
        binding.afterPlaceholder.setImageDrawable(null)
        binding.seekbar.visibility = View.GONE
        binding.groupSlider.visibility = View.GONE
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
