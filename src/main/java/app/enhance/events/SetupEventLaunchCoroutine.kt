/*
 * Launches five collectors in the given scope that push view-model flows into the activity's
 * comparison view, face controller and option buttons. Null bitmaps are skipped, so each view
 * keeps its last image. The face-state collector passes the faces to the controller, then grows or
 * hides option TextViews to match the model count and rebinds their click listeners by index. Each
 * collector reads binding with !!, so the binding must be set while the scope is active.
 */
package app.enhance.events

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

fun SetupEventLaunchCoroutine(activity: EnhanceImageActivity, scope: CoroutineScope) {
    scope.launch {
        activity.viewModel.enhancedBitmapFlow.collect {
            if (it == null) return@collect
            // The enhanced bitmap fills the before side of the comparison.
            activity.binding!!.comparisonView.setBeforeImage(it)
        }
    }
    scope.launch {
        activity.viewModel.faceStatesFlow.collect { state ->
            activity.faceController.setAdditionalFaces(state.faces)
            activity.faceController.requestModelBuild()

            // Every existing option is first reset to visible with ink600 text, so options hidden
            // by an earlier, smaller count reappear before the count is applied.
            activity.optionViews.forEach {
                it.setTextColor(ContextCompat.getColor(activity, R.color.ink600))
                it.visibility = View.VISIBLE
            }
            val selectedFaceIndex = state.modelCount
            // A count of zero keeps all current options visible and returns before listeners are
            // rebound.
            if (selectedFaceIndex == 0) return@collect

            // Example: with 3 views and modelCount 5, i runs 3..4 and adds buttons labelled 4 and
            // 5; with modelCount 3 the range is empty and nothing changes.
            if (selectedFaceIndex >= activity.optionViews.size) {
                for (i in activity.optionViews.size until selectedFaceIndex) {
                    val button = TextView(activity).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        setBackgroundResource(R.drawable.btn_enhance_model)
                        // Padding is copied from the current last option, so the list must be
                        // non-empty here; each added button becomes the template for the next.
                        val lastBtn = activity.optionViews.last()
                        setPadding(
                            lastBtn.paddingLeft,
                            lastBtn.paddingTop,
                            lastBtn.paddingRight,
                            lastBtn.paddingBottom
                        )
                        setTextColor(ContextCompat.getColor(activity, R.color.brand))
                        setTextAppearance(R.style.text_small_fixed)
                        text = activity.getString(R.string.editor_enhance_option_title, i + 1)
                        isEnabled = true
                    }
                    activity.binding!!.optionsContainer.addView(button)
                    // The new button is appended to optionViews so later emissions and the
                    // index-based listeners below include it.
                    activity.optionViews += button
                }
            } else {
                // Example: with 4 views and modelCount 2, indices 2..3 are hidden and relabelled
                // 3..4.
                for (i in selectedFaceIndex..activity.optionViews.lastIndex) {
                    activity.optionViews[i].apply {
                        visibility = View.GONE
                        text = activity.getString(R.string.editor_enhance_option_title, i + 1)
                    }
                }
            }
            // Listeners are rebound on each emission so every button, including new ones, carries
            // its current position as its index.
            activity.optionViews.forEachIndexed { index, btn ->
                btn.setOnClickListener(OptionClickListener(activity, index))
            }
        }
    }

    scope.launch {
        activity.viewModel.editedBitmapFlow.collect { bitmap ->
            if (bitmap == null) return@collect

            with(activity.binding!!) {
                // Saving becomes possible once an edited bitmap has arrived.
                saveButton.isEnabled = true
                comparisonView.setAfterImage(bitmap)
            }
        }
    }
    scope.launch {
        activity.viewModel.baseBitmapFlow.collect { bitmap ->
            if (bitmap == null) return@collect

            with(activity.binding!!) {
                // The base bitmap is shown as the placeholder and also given to the face
                // controller, whose models are then rebuilt.
                comparisonView.setPlaceholder(bitmap)
            }
            activity.faceController.setOriginalImage(bitmap)
            activity.faceController.requestModelBuild()

        }
    }
    scope.launch {
        activity.viewModel.loadingFlow.collect { loading ->
            activity.faceController.setSelectable(!loading)
        }
    }
}
