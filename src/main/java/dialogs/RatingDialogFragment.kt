/*
 * Asks the user to rate the app. Its two buttons both close the dialog, and only one of them first
 * opens the store page.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import app.util.openStorePage
import ixvelio.app.remove.R

/** Asks for a rating; "Rate" opens the app's store page. */
class RatingDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The store page opens before dismiss, while requireContext() still has a context
        // attached.
        ViewCompat.requireViewById<View>(view, R.id.ratingSubmit).setOnClickListener {
            requireContext().openStorePage()
            dismiss()
        }
        // "Later" only closes the dialog and records nothing.
        ViewCompat.requireViewById<View>(view, R.id.ratingLater).setOnClickListener { dismiss() }
    }
}
