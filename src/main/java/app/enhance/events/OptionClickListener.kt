package app.enhance.events

import android.view.View
import androidx.core.content.ContextCompat
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/**
 * A model option: marks the tapped option and blends that face variant into the result.
 */
class OptionClickListener(private val activity: EnhanceImageActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.optionViews.forEachIndexed { i, option ->
            option.setTextColor(ContextCompat.getColor(activity, if (i == index) R.color.brand else R.color.ink600))
        }
        activity.viewModel.changeModel(index)
    }
}
