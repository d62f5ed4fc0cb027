/*
 * Invites the user to share the app. The share button writes the preference flag, builds an
 * ACTION_SEND text intent with a store link and opens the system chooser. The rate button shows
 * only when a caller set rateListener. It closes this dialog, runs the listener and then opens
 * RatingDialogFragment.
 */
package dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * Invites the user to share the app. Sharing stores "submitted_sharing", after which the saved-image
 * screen no longer prompts. The rate button shows only when rateListener is set.
 */
class ShareDialogFragment : DialogFragment() {
    var rateListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<View>(view, R.id.shareButton).setOnClickListener {
            val context = requireContext()
            // The flag is written before the chooser opens, so it is set even when the user then
            // cancels the chooser.
            context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                .putBoolean("submitted_sharing", true).apply()
            // The text is a string resource with a store link built from this app's package name.
            val share = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.share_app_text, "https://play.google.com/store/apps/details?id=${context.packageName}")
                )
            }
            // A null chooser title leaves the system's default heading.
            startActivity(Intent.createChooser(share, null))
            dismiss()
        }
        ViewCompat.requireViewById<View>(view, R.id.shareRate).also {
            it.isVisible = rateListener != null
            it.setOnClickListener {
                dismiss()
                rateListener?.invoke()
                // The rating dialog goes on parentFragmentManager, the manager that owns this
                // dialog, so it can still be shown after this dialog is dismissed.
                RatingDialogFragment().show(parentFragmentManager, "RatingDialogFragment")
            }
        }
        ViewCompat.requireViewById<View>(view, R.id.shareClose).setOnClickListener { dismiss() }
    }
}
