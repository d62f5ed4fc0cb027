package dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.media.RemoteConfigRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService

/**
 * "Saved": the image and its size, the native ad when one is on, then the action (enhance or
 * remove), new image, share and close.
 * The listeners are read at click time, so they may be set after show.
 */
class SavedImageDialog : DialogFragment() {
    var image: Uri? = null
    var imageSize: Pair<Int, Int> = 0 to 0
    var outputButtonText: String = ""
    @DrawableRes
    var outputButtonDrawRes: Int = 0
    var actionListener: (() -> Unit)? = null
    var retakeListener: (() -> Unit)? = null
    var shareListener: (() -> Unit)? = null
    var doneListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_saved_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<ImageView>(view, R.id.savedPreview).setImageURI(image)
        ViewCompat.requireViewById<TextView>(view, R.id.savedSize).text =
            getString(R.string.popup_saved_image_size, imageSize.first, imageSize.second)
        ViewCompat.requireViewById<Button>(view, R.id.savedAction).also {
            it.text = outputButtonText
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(outputButtonDrawRes, 0, 0, 0)
            it.setOnClickListener {
                dismiss()
                actionListener?.invoke()
            }
        }
        // The native ad of this dialog, when its flag is on (off whenever ads are): shown once loaded
        if (RemoteConfigRepository.getNativeAdsConfig()?.savedImagePopupEnabled == true) {
            val ad = ViewCompat.requireViewById<View>(view, R.id.savedAd)
            AdsService.instance.loadNativeAd(AdsService.AdsPosition.ON_SAVE) {
                ad.isVisible = it != null
                AdsService.pendingNativeAd = null
                zc.k_2.a
            }
        }
        ViewCompat.requireViewById<View>(view, R.id.savedNewImage).setOnClickListener {
            dismiss()
            retakeListener?.invoke()
        }
        ViewCompat.requireViewById<View>(view, R.id.savedShare).setOnClickListener { shareListener?.invoke() }
        ViewCompat.requireViewById<View>(view, R.id.savedClose).setOnClickListener {
            dismiss()
            doneListener?.invoke()
        }
    }
}
