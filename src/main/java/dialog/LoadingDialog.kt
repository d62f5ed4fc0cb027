/*
 * Shows a progress dialog from the dialog_loading layout. The init block turns off cancelling, so
 * a back press or outside touch leaves it up. onViewCreated fills the text view from loadingText
 * and hides it when there is no text. Subclasses can override loadingText to supply their own
 * text.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** A progress dialog that cannot be cancelled. type 1: a spinner; type 2: a blocking spinner with a text. */
open class LoadingDialog : DialogFragment() {
    var type = 1

    init {
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_loading, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<TextView>(view, R.id.loadingText).also {
            it.text = loadingText()
            // With type 1, loadingText gives null, so the label is hidden and only the spinner
            // shows.
            it.isVisible = !it.text.isNullOrEmpty()
        }
    }

    /**
     * Any type other than 2 gives no text.
     */
    protected open fun loadingText(): String? =
        if (type == 2) getString(R.string.popup_loading_processing) else null
}
