/*
 * Lists detected objects as thumbnails under two tabs. setObjects builds one ImageView per object
 * and tags it with the object's type. selectType shows only the thumbnails whose tag matches the
 * open tab and dims the other tab. A tap on a thumbnail flips its selected state and background,
 * then passes the object's mask id and new state to objectSelect. The tab and Remove clicks go to
 * shared listener classes built with this view and 0.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import app.remove.listeners.ObjectSelectCallback
import app.remove.listeners.OtherSelectClickListener
import app.remove.listeners.PersonSelectClickListener
import app.remove.listeners.ToolbarClickListener
import app.util.toBitmap
import databinding.ViewDetectedObjectsBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.DetectObjectModel
import ixvelio.app.remove.network.model.ObjectType

/**
 * The objects the AI scan found, under a person and an other tab. Tapping an object toggles its
 * selection (onObjectSelect); the Remove button calls onActionClick.
 */
class DetectedObjectsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * attachToRoot is true, so the layout's views become children of this FrameLayout.
     */
    private val binding = ViewDetectedObjectsBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var selectedType = ObjectType.person

    @JvmField
    var onPersonClick: (() -> Unit)? = null

    @JvmField
    var onOtherClick: (() -> Unit)? = null

    @JvmField
    var onActionClick: (() -> Unit)? = null

    var onObjectSelect: ((maskId: String, selected: Boolean) -> Unit)? = null

    /**
     * Every thumbnail tap goes through this callback object, built with this view, and not
     * straight to onObjectSelect.
     */
    private val objectSelect: (String, Boolean) -> Unit = ObjectSelectCallback(this)

    init {
        binding.tabPerson.setOnClickListener(PersonSelectClickListener(this, 0))
        binding.tabOther.setOnClickListener(OtherSelectClickListener(this, 0))
        binding.btnRemove.setOnClickListener(ToolbarClickListener(this, 0))
        // Runs once at construction, so the tab alphas match the default person type before any
        // objects arrive.
        selectType(selectedType)
    }

    /**
     * Lists the objects, none selected. When the open tab has none, the first object's tab opens.
     */
    fun setObjects(objects: List<DetectObjectModel>) {
        val size = resources.getDimensionPixelSize(R.dimen.editor_object_size)
        // Old thumbnails are dropped, so no object stays selected after a new list.
        binding.objectsList.removeAllViews()
        objects.forEach { o ->
            binding.objectsList.addView(ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                // selectType compares this tag with the open tab to decide whether the thumbnail
                // shows.
                tag = o.type
                // An object with no maskImage gives a null bitmap, which leaves the thumbnail
                // empty.
                setImageBitmap(o.maskImage?.toBitmap(context))
                setOnClickListener {
                    // Each tap flips the state, so a second tap deselects the object and reports
                    // false.
                    isSelected = !isSelected
                    setBackgroundColor(
                        if (isSelected) ContextCompat.getColor(context, R.color.editor_selected) else Color.TRANSPARENT
                    )
                    objectSelect(o.maskId, isSelected)
                }
            })
        }
        // For example, with the person tab open and only "other" objects, the other tab opens. An
        // empty list keeps the current tab.
        selectType(if (objects.none { it.type == selectedType }) objects.firstOrNull()?.type ?: selectedType else selectedType)
    }

    /**
     * The open tab gets full alpha and the other 0.5. Thumbnails of the other type are hidden, and
     * their selection is kept.
     */
    fun selectType(type: ObjectType) {
        selectedType = type
        binding.tabPerson.alpha = if (type == ObjectType.person) 1f else 0.5f
        binding.tabOther.alpha = if (type == ObjectType.other) 1f else 0.5f
        binding.objectsList.children.forEach { it.isVisible = it.tag == type }
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
