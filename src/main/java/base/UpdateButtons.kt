package base

import android.app.Dialog
import app.util.openStorePage
import dialog.DialogButton
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService

/** "Update" of the forced-update dialog: opens the store and leaves the dialog up. */
class ForceUpdateButton(private val activity: BaseActivity, private val url: String?) : DialogButton {
    override val text: String
        get() = activity.getString(R.string.popup_update_btn_update)

    override fun onClick(view: Dialog?) {
        activity.openStorePage(url)
    }
}

/** "Update" of the optional-update dialog: opens the store and closes the dialog. */
class UpdateButton(private val activity: BaseActivity, private val url: String?) : DialogButton {
    override val text: String
        get() = activity.getString(R.string.popup_update_btn_update)

    override fun onClick(view: Dialog?) {
        activity.openStorePage(url)
        view?.dismiss()
    }
}

/** "Later" of the optional-update dialog. */
class SkipUpdateButton(private val activity: BaseActivity) : DialogButton {
    override val text: String
        get() = activity.getString(R.string.popup_update_btn_later)

    override fun onClick(view: Dialog?) {
        view?.dismiss()
    }
}

/**
 * Runs when the optional-update dialog closes: app-open ads may show again, and the screen goes on
 * with what onCreate skipped while the prompt was up.
 */
class UpdateDismissListener(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        AdsService.appOpenPending = false
        if (!activity.isFinishing) activity.onDelayFinished()
    }
}
