package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ixvelio.app.remove.R

/**
 * Brush surface laid over the editor's image. It shows the strokes and keeps them as a mask the
 * size of the image's bitmap: white strokes on a transparent ground.
 */
class BrushView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The image under the strokes, with the same bounds as this view.
     */
    var imageView: ImageView? = null

    /**
     * The strokes painted since the last clear, in image pixels; null when nothing is painted.
     */
    var mask: Bitmap? = null
        private set

    private var maskCanvas: Canvas? = null
    private val shown = Path()
    private val last = PointF()
    private val viewPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.editor_brush)
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.editor_brush_size)
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val maskPaint = Paint(viewPaint).apply { color = Color.WHITE }

    init {
        isEnabled = false
    }

    fun setActive(active: Boolean) {
        isEnabled = active
        clear()
    }

    fun clear() {
        mask = null
        maskCanvas = null
        shown.reset()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val image = imageView ?: return false
        val drawable = image.drawable as? BitmapDrawable ?: return false
        val bitmap = drawable.bitmap ?: return false
        if (!isEnabled) return false
        // View point to bitmap pixel: undo the image matrix, then the drawable's density scaling.
        val toImage = Matrix()
        image.imageMatrix.invert(toImage)
        toImage.postScale(bitmap.width / drawable.intrinsicWidth.toFloat(), bitmap.height / drawable.intrinsicHeight.toFloat())
        val p = floatArrayOf(event.x, event.y)
        toImage.mapPoints(p)
        val canvas = maskCanvas ?: Canvas(
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888).also { mask = it }
        ).also { maskCanvas = it }
        maskPaint.strokeWidth = toImage.mapRadius(viewPaint.strokeWidth)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            shown.moveTo(event.x, event.y)
            shown.lineTo(event.x, event.y)
            canvas.drawPoint(p[0], p[1], maskPaint)
        } else {
            shown.lineTo(event.x, event.y)
            canvas.drawLine(last.x, last.y, p[0], p[1], maskPaint)
        }
        last.set(p[0], p[1])
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(shown, viewPaint)
    }
}
