package dialog

import android.app.Dialog

/** A MessageDialog button: its label (empty hides it) and what a click does. */
interface DialogButton {
    val text: String
    fun onClick(view: Dialog?)
}
