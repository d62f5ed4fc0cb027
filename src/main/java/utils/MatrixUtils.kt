package utils

import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView

object MatrixUtils {
    /**
     * The view's drawable bounds mapped through the matrix (empty without a drawable).
     */
    fun positionInMatrix(view: ImageView, matrix: Matrix): RectF {
        val rect = RectF(view.drawable?.bounds ?: return RectF())
        matrix.mapRect(rect)
        return rect
    }
}
