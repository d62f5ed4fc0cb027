/*
 * Shows an AlertDialog built from the fields set before it is shown. OK calls onOk, the negative
 * button calls the onCancel field, and a back press or outside touch reaches the same callback
 * through the onCancel override.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A question with OK and cancel; backing out counts as cancel. */
class ConfirmDialog : DialogFragment() {
    /**
     * These values live only in memory, so a fragment the system recreates starts again with the
     * defaults and no callbacks.
     */
    var title: String = ""
    var message: String? = null
    var cancelText: String = ""
    var okText: String = ""
    var onOk: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okText) { _, _ -> onOk?.invoke() }
            .setNegativeButton(cancelText) { _, _ -> onCancel?.invoke() }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // this. selects the property, because the name alone inside this method refers to the
        // method itself.
        this.onCancel?.invoke()
    }
}
