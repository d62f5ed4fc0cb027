/*
 * Shows a generic message dialog built only from fields set before show. onViewCreated copies the
 * title, message, gravity, icon and the two optional DialogButtons into the layout. The close
 * icon's click goes to a shared listener class, while each button hands the dialog to its own
 * DialogButton.onClick. The fields are not kept in the arguments, so a fragment the system
 * recreates starts from the defaults below.
 */
package dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import app.remove.listeners.SettingsClickListener
import dialog.DialogButton
import ixvelio.app.remove.R

/**
 * Title, optional icon, message and up to two buttons; a button with an empty text is hidden.
 * The close icon shows only while the dialog can be cancelled.
 */
class MessageDialog : DialogFragment() {
    var title: String? = null
    var message: CharSequence? = null
    var positiveButton: DialogButton? = null
    var negativeButton: DialogButton? = null
    @DrawableRes
    var icon: Int? = null
    /**
     * Applies only to the message text and not to the title; the default centres it.
     */
    var gravity: Int = Gravity.CENTER
    var onDismiss: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<TextView>(view, R.id.messageTitle).text = title
        ViewCompat.requireViewById<TextView>(view, R.id.messageBody).also {
            it.text = message
            it.gravity = gravity
        }
        ViewCompat.requireViewById<ImageView>(view, R.id.messageIcon).also { iconView ->
            icon?.let { iconView.setImageResource(it) }
            // A null icon leaves the image unset and hides the view, so no empty space is kept for
            // it.
            iconView.isVisible = icon != null
        }
        ViewCompat.requireViewById<View>(view, R.id.messageClose).also {
            // isCancelable is read once, when the view is built; a later change to it does not
            // update the close icon.
            it.isVisible = isCancelable
            it.setOnClickListener(SettingsClickListener(this, 1))
        }
        bindButton(ViewCompat.requireViewById<Button>(view, R.id.messagePositive), positiveButton)
        bindButton(ViewCompat.requireViewById<Button>(view, R.id.messageNegative), negativeButton)
    }

    /**
     * A null DialogButton gives empty text, so its button is hidden and a click on it, which is
     * unreachable, would do nothing.
     */
    private fun bindButton(button: Button, dialogButton: DialogButton?) {
        val text = dialogButton?.text.orEmpty()
        button.text = text
        button.isVisible = text.isNotEmpty()
        // The click does not dismiss by itself. The fragment's Dialog, which may be null, is
        // passed so the handler can close it.
        button.setOnClickListener { dialogButton?.onClick(dialog) }
    }

    /**
     * super runs first, so the fragment's own dismissal is done before the caller's callback sees
     * it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.onDismiss?.invoke()
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
