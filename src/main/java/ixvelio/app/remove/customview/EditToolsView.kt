/*
 * Draws the editor's tool bar as a FrameLayout over ViewEditToolsBinding. Two fields drive what it
 * shows: toolState chooses between the tools row and the Auto AI panel, and mode marks the
 * selected tool button. updateTools applies both to the views, and hideBrush and the init block
 * call it. Button clicks go to shared listener classes built with this view and 0. Callers receive
 * changes through onToolClick, onModeChange and onToggleChange.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.remove.listeners.EditToolsClickListener
import app.remove.listeners.HomeClickListener
import app.remove.listeners.SettingsClickListener
import app.remove.listeners.ToolbarActionClickListener
import databinding.ViewEditToolsBinding

/**
 * The editor's tool bar: Auto AI and Brush in toolsLayout, the Auto AI panel in autoLayout, and
 * the brush panel whose Erase button is the tool button (onToolClick).
 */
class EditToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Mode { NONE, AUTO_AI, BRUSH }

    /**
     * Public so that callers can reach the panel's views directly.
     */
    val binding = ViewEditToolsBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var mode = Mode.NONE

    /**
     * 1 shows the tools row, 2 the Auto AI panel.
     */
    @JvmField
    var toolState = 1

    @JvmField
    var onToolClick: (() -> Unit)? = null

    @JvmField
    var onModeChange: ((Mode) -> Unit)? = null

    @JvmField
    var onToggleChange: ((Boolean) -> Unit)? = null

    /**
     * updateTools runs last, so the first layout already shows the row chosen by toolState 1.
     */
    init {
        binding.btnAuto.setOnClickListener(HomeClickListener(this, 0))
        binding.btnBrush.setOnClickListener(ToolbarActionClickListener(this, 0))
        binding.btnAutoBack.setOnClickListener(SettingsClickListener(this, 0))
        binding.btnErase.setOnClickListener(EditToolsClickListener(this, 0))
        updateTools()
    }

    /**
     * Switches to the Auto AI panel and hides the brush panel, which also refreshes the views,
     * then reports true through onToggleChange.
     */
    fun applyAutoAi() {
        toolState = 2
        hideBrush()
        onToggleChange?.invoke(true)
    }

    fun resetTools() {
        mode = Mode.NONE
        hideBrush()
    }

    fun updateTools() {
        // INVISIBLE keeps the row's space in the layout. The Auto AI panel below uses isVisible,
        // which removes it from the layout.
        binding.toolsLayout.visibility = if (toolState == 1) VISIBLE else INVISIBLE
        binding.autoLayout.isVisible = toolState == 2
        binding.btnAuto.isSelected = mode == Mode.AUTO_AI
        binding.btnBrush.isSelected = mode == Mode.BRUSH
    }

    /**
     * Only shows the panel; unlike hideBrush, it does not call updateTools.
     */
    fun showBrush() {
        binding.brushLayout.isVisible = true
    }

    fun hideBrush() {
        binding.brushLayout.isVisible = false
        updateTools()
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
