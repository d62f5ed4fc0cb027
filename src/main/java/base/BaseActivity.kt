/*
 * Serves as the base activity that screens extend. On creation it starts coroutines that collect
 * error, purchase and process events from whatever view model getViewModelOrNull returns, then
 * checks the remote version config for a forced or optional update before scheduling
 * onDelayFinished. Dialogs shown through its helpers are added to activeDialogs so
 * dismissAllDialogs can close them together, and most show helpers call it first. The saved-image
 * dialog either hands the saved file to the view model for the other feature or opens the picker
 * through a result launcher, setting finishAfterAction so the activity can close itself when that
 * flow comes back. Process events then drive the loading dialog and navigation to the editor or
 * enhance screen.
 */
package base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.media.RemoteConfigRepository
import dialog.ConfirmDialog
import dialog.DialogButton
import dialog.LoadingDialog
import dialog.MessageDialog
import dialog.RatingDialog
import dialog.SavedImageDialog
import dialog.SharePromptDialog
import dialog.TitledLoadingDialog
import error.ErrorEvent
import error.ErrorType
import event.ProcessEvent
import image.SavedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import shared.AppSession
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity

open class BaseActivity : AppCompatActivity() {
    /**
     * Resolved lazily through Koin, but all event collection and image handling go through
     * getViewModelOrNull, so a subclass override replaces it everywhere in this class.
     */
    private val viewModel: BaseViewModel by viewModel()
    /**
     * Holds only the titled loading dialog; dismissCurrentDialog closes it without removing it
     * from activeDialogs.
     */
    private var currentDialog: DialogFragment? = null
    private var savedImageDialog: SavedImageDialog? = null
    private var loadingDialog: LoadingDialog? = null
    private var confirmDialog: ConfirmDialog? = null
    private var ratingDialog: RatingDialog? = null

    /**
     * Reset to false each time the saved-image dialog opens and set to true once the user picks a
     * follow-up action there; the result callbacks and the done listener read it.
     */
    private var finishAfterAction = false

    /**
     * Entries are nullable because the dialog fields are; dismissAllDialogs skips nulls and then
     * empties the list, so a dialog dismissed some other way stays listed until that call.
     */
    private val activeDialogs = mutableListOf<DialogFragment?>()

    /**
     * Activity result launchers have to be registered before the activity is started, which is why
     * both are created as fields during construction.
     */
    private val removeImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                // Only a non-OK result, such as backing out of the picker, reaches
                // finishIfSavedForRemove; an OK result leaves this activity as it is.
                finishIfSavedForRemove()
            }
        }
    /**
     * Unlike the removal launcher, this callback runs finishIfSavedForEnhance for every result
     * code.
     */
    private val enhanceImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finishIfSavedForEnhance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each collector gets its own coroutine in lifecycleScope, so they run side by side and
        // are cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            collectErrorEvents(getViewModelOrNull())
        }
        lifecycleScope.launch(Dispatchers.Main) {
            collectPurchaseEvents(getViewModelOrNull())
        }
        lifecycleScope.launch(Dispatchers.Main) {
            collectProcessEvents(getViewModelOrNull())
        }
        // A forced update takes priority: its dialog cannot be cancelled and the early return
        // means onDelayFinished is never scheduled. Both update paths set
        // AdsService.appOpenPending before showing their dialog.
        val versionConfig = RemoteConfigRepository.versionConfig
        if (versionConfig != null) {
            if (RemoteConfigRepository.versionConfig?.isForceUpdate == true) {

                val title = versionConfig.title ?: getString(R.string.popup_force_update_title)
                val message = versionConfig.message ?: getString(R.string.popup_force_update_body)
                val updateUrl = versionConfig.url
                AdsService.appOpenPending = true
                val listener = ForceUpdateButton(this, updateUrl)
                MessageDialog().apply {
                    this.title = title
                    this.message = message
                    this.title = title
                    positiveButton = listener
                    negativeButton = null
                    isCancelable = false
                    icon = null
                    gravity = Gravity.START
                    onDismiss = null
                }.show(supportFragmentManager, null)
                return
            }

            // The optional update prompt appears only in HomeActivity; without a remote message it
            // falls back to an HTML-formatted string filled with latestAppVersion. It also returns
            // early and skips onDelayFinished.
            if (RemoteConfigRepository.versionConfig?.isNewUpdate == true && this is HomeActivity) {
                AdsService.appOpenPending = true
                val title = versionConfig.title ?: getString(R.string.popup_update_available_title)
                val message = versionConfig.message
                    ?: Html.fromHtml(
                        getString(
                            R.string.popup_update_available_body,
                            RemoteConfigRepository.fetchConfig.latestAppVersion
                        ),
                        Html.FROM_HTML_MODE_COMPACT
                    )
                val updateUrl = versionConfig.url
                MessageDialog().apply {
                    this.title = title
                    this.message = message
                    this.title = title
                    positiveButton = UpdateButton(this@BaseActivity, updateUrl)
                    negativeButton = SkipUpdateButton(this@BaseActivity)
                    isCancelable = true
                    icon = null
                    gravity = Gravity.START
                    onDismiss = UpdateDismissListener(this@BaseActivity)
                }.show(supportFragmentManager, null)
                return
            }
        }
        // Reached only when no update dialog was shown; onDelayFinished then runs on the main
        // thread 200 ms after creation, unless the lifecycle is destroyed first.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            delay(200)
            onDelayFinished()
        }
    }

    /**
     * Default is a no-op; subclasses override it to react to error events.
     */
    open fun onErrorEvent(event: ErrorEvent) {}

    open fun onDelayFinished() {}

    /** Each step of handling a picked image: loading, then the editor or the enhance screen. */
    open fun onProcessEvent(event: ProcessEvent) {
        // ProcessingPickImage puts up the blocking dialog, and every outcome event dismisses
        // tracked dialogs first so that dialog does not remain over the next screen or the failure
        // toast.
        when (event) {
            ProcessEvent.ProcessingPickImage -> showBlockingDialog()
            ProcessEvent.ProcessPickObjectRemovalDone -> {
                dismissAllDialogs()
                startActivity(Intent(this, EditPhotoActivity::class.java))
            }
            ProcessEvent.ProcessPickEnhanceDone -> {
                dismissAllDialogs()
                startActivity(Intent(this, EnhanceImageActivity::class.java))
            }
            ProcessEvent.ProcessPickFailed -> {
                dismissAllDialogs()
                Toast.makeText(this, R.string.picker_failed, Toast.LENGTH_SHORT).show()
            }
            ProcessEvent.ProcessPickCancelled -> dismissAllDialogs()
        }
    }

    open fun onReady() {}

    /**
     * Never returns null despite the name; subclasses override it to supply their own view model.
     */
    open fun getViewModelOrNull(): BaseViewModel {
        return viewModel
    }

    /**
     * Finishes only after the user chose an action in the saved-image dialog, and never when this
     * activity is the editor itself.
     */
    open fun finishIfSavedForRemove() {
        if (finishAfterAction && this !is EditPhotoActivity) finish()
    }

    open fun finishIfSavedForEnhance() {
        if (finishAfterAction && this !is EnhanceImageActivity) finish()
    }

    /**
     * Does not dismiss other dialogs first, so it can stack on top of one already shown; it is
     * still tracked in activeDialogs. Title defaults to empty and the OK label to a literal "OK".
     */
    fun showConfirmDialog2(
        title: String = "",
        message: String?,
        cancelText: String = getString(R.string.common_cancel),
        okText: String = "OK",
        onOk: (() -> Unit)?,
        onCancel: (() -> Unit)? = null
    ) {
        confirmDialog = ConfirmDialog().apply {
            this.title = title
            this.message = message
            this.cancelText = cancelText
            this.okText = okText
            this.onCancel = onCancel
            this.onOk = onOk
        }
        confirmDialog?.show(supportFragmentManager, "")
        activeDialogs += confirmDialog
    }

    /**
     * Delegates to showTitledLoadingDialog, so nothing is shown while the activity is below
     * STARTED.
     */
    fun showLoadingDialog2(message: String = getString(R.string.popup_loading_save_image)) {
        showTitledLoadingDialog(message)
    }

    fun showBlockingDialog() {
        // Returns without showing anything while the lifecycle is below STARTED, so no fragment
        // transaction is attempted when the activity is stopped or not yet started.
        if (lifecycle.currentState < Lifecycle.State.STARTED) return
        dismissAllDialogs()
        loadingDialog = LoadingDialog().apply {
            type = 2
        }
        loadingDialog?.show(supportFragmentManager, "")
        activeDialogs += loadingDialog
    }

    /**
     * Shares the loadingDialog field with showBlockingDialog and differs only in the type value;
     * it has no lifecycle check.
     */
    fun showSpinnerDialog() {
        dismissAllDialogs()
        loadingDialog = LoadingDialog().apply {
            type = 1
        }
        loadingDialog?.show(supportFragmentManager, "")
        activeDialogs += loadingDialog
    }

    fun showTitledLoadingDialog(withTitle: String) {
        if (lifecycle.currentState < Lifecycle.State.STARTED) return
        dismissAllDialogs()
        // The title goes through the fragment arguments under "dialog_title", which the framework
        // keeps when the fragment is recreated.
        currentDialog = TitledLoadingDialog().apply {
            arguments = Bundle().apply {
                putString("dialog_title", withTitle)
            }
        }
        currentDialog?.show(supportFragmentManager, "")
        activeDialogs += currentDialog
    }

    fun showSavedImageDialog(
        bitmap: Bitmap?,
        imageInfo: SavedImage?,
        sessionId: String?,
        sourceImageId: String?
    ) {
        // Skipped below STARTED. The launch analytics event carries the session and image ids,
        // with empty strings for nulls.
        if (lifecycle.currentState < Lifecycle.State.STARTED) return
        val bundle = Bundle()
        bundle.putString("session_id", sessionId ?: "")
        bundle.putString("image_id", sourceImageId ?: "")
        Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_LAUNCH", bundle)
        finishAfterAction = false
        savedImageDialog = SavedImageDialog().apply {
            image = imageInfo?.uri
            // Falls back to 0 to 0 when no bitmap is given.
            imageSize = (bitmap?.width ?: 0) to (bitmap?.height ?: 0)
            // In the editor the dialog offers enhancing; any other host offers object removal,
            // with the matching icon.
            outputButtonText =
                this@BaseActivity.getString(
                    if (this@BaseActivity is EditPhotoActivity) R.string.popup_saved_image_btn_enhance
                    else R.string.popup_saved_image_btn_clean
                )
            outputButtonDrawRes =
                if (this@BaseActivity is EditPhotoActivity) R.drawable.ic_enhance_image
                else R.drawable.ic_eraser
        }
        savedImageDialog?.show(supportFragmentManager, "")
        // Does nothing when fileUri is null. Otherwise it marks the follow-up action and hands the
        // file to the view model for the other feature; the process events that follow drive the
        // loading dialog and navigation.
        savedImageDialog?.actionListener = {
            imageInfo?.fileUri?.let { uri ->
                finishAfterAction = true
                if (this is EditPhotoActivity) {
                    val bundle = Bundle()
                    Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_CLICK_ENHANCE_IMAGE", bundle)
                    getViewModelOrNull().handleImageForEnhance(uri)
                } else {
                    val bundle = Bundle()
                    Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_CLICK_REMOVE_OBJECT", bundle)
                    getViewModelOrNull().handleImageForRemoveObject(uri)
                }
            }
        }
        // Opens the picker for a new image: from the editor through removeImageLauncher with
        // FEATURE "REMOVAL", otherwise through enhanceImageLauncher with "ENHANCE". The launcher
        // callbacks then decide whether this activity finishes.
        savedImageDialog?.retakeListener = {
            val bundle = Bundle()
            bundle.putString("session_id", sessionId ?: "")
            bundle.putString("image_id", sourceImageId ?: "")
            Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE", bundle)
            finishAfterAction = true
            if (this is EditPhotoActivity) {
                removeImageLauncher.launch(
                    Intent(
                        this@BaseActivity,
                        ImagePickerActivity::class.java
                    ).apply {
                        putExtra("FEATURE", "REMOVAL")
                    })
            } else {
                enhanceImageLauncher.launch(
                    Intent(this@BaseActivity, ImagePickerActivity::class.java).apply {
                        putExtra("FEATURE", "ENHANCE")
                    })
            }
        }
        savedImageDialog?.shareListener = {
            val bundle = Bundle()
            bundle.putString("session_id", sessionId ?: "")
            bundle.putString("image_id", sourceImageId ?: "")
            Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_CLICK_SHARE", bundle)
            imageInfo?.uri?.let { uri ->
                val share = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "image/*"
                }
                startActivity(Intent.createChooser(share, null))
            }
        }
        // Closing without a follow-up action may show the share prompt, but only when the
        // "submitted_sharing" preference is false and AppSession.sharePromptShown is not yet set.
        savedImageDialog?.doneListener = {
            val bundle = Bundle()
            bundle.putString("session_id", sessionId ?: "")
            bundle.putString("image_id", sourceImageId ?: "")
            Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_CLICK_CLOSE", bundle)
            if (!finishAfterAction) {
                val sharePreferences =
                    IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                if (!sharePreferences.getBoolean("submitted_sharing", false)
                    && !AppSession.sharePromptShown
                ) {
                    // Shown at most once per session
                    SharePromptDialog().apply {
                        rateListener = { }
                    }.show(supportFragmentManager, "")
                    AppSession.sharePromptShown = true
                }
            }
        }
        activeDialogs += savedImageDialog
    }

    /**
     * The error type picks the title, icon and default body; a non-null message replaces only the
     * body.
     */
    open fun showErrorDialog(errorType: ErrorType, message: String?, primaryAction: ((Dialog?) -> Unit)?) {

        val title = getString(
            when (errorType) {
                ErrorType.NETWORK -> R.string.popup_error_no_connection_title
                ErrorType.API -> R.string.popup_error_unknown_title
                ErrorType.SERVER_OUTAGE -> R.string.popup_error_timeout_title
            }
        )
        val finalMessage = message ?: when (errorType) {
            ErrorType.NETWORK -> getString(R.string.popup_error_no_connection_body)
            ErrorType.API -> getString(R.string.popup_error_unknown_body)
            ErrorType.SERVER_OUTAGE -> getString(R.string.popup_error_timeout_body)
        }
        val iconRes = when (errorType) {
            ErrorType.NETWORK -> R.drawable.ic_connection_lost
            ErrorType.API -> R.drawable.ic_connectivity_error
            ErrorType.SERVER_OUTAGE -> R.drawable.ic_server_outage
        }

        // NETWORK and API get a retry button that runs primaryAction with the dialog;
        // SERVER_OUTAGE gets OK, which finishes the whole activity.
        val primaryActionText =
            if (errorType == ErrorType.NETWORK || errorType == ErrorType.API) R.string.common_retry
            else R.string.common_ok

        val primaryButton = object : DialogButton {
            override val text: String
                get() = getString(primaryActionText)

            override fun onClick(view: Dialog?) {
                if (errorType == ErrorType.API || errorType == ErrorType.NETWORK) {
                    primaryAction?.invoke(view)
                } else if (errorType == ErrorType.SERVER_OUTAGE) {
                    finish()
                } else {
                    view?.dismiss()
                }
            }
        }

        MessageDialog().apply {
            this.title = title
            this.message = finalMessage
            this.title = title
            positiveButton = primaryButton
            // For NETWORK and API the secondary button reads OK; for SERVER_OUTAGE it uses
            // R.string.empty. Either way it only dismisses. Because the dialog is not cancelable,
            // these buttons are the only way out.
            negativeButton = object : DialogButton {
                override val text: String
                    get() = this@BaseActivity.getString(
                        if (errorType == ErrorType.NETWORK || errorType == ErrorType.API) R.string.common_ok
                        else R.string.empty
                    )

                override fun onClick(view: Dialog?) {
                    view?.dismiss()
                }
            }
            isCancelable = false
            icon = iconRes
            gravity = Gravity.CENTER
            onDismiss = null
        }.show(supportFragmentManager, null)
    }

    /**
     * Dismisses every tracked dialog, skipping nulls, then clears the list so later calls do not
     * dismiss them again.
     */
    fun dismissAllDialogs() {
        activeDialogs.forEach { it?.dismiss() }
        activeDialogs.clear()
    }

    /**
     * Closes only the titled loading dialog; the field keeps its reference and the entry stays in
     * activeDialogs.
     */
    fun dismissCurrentDialog() {
        currentDialog?.dismiss()
    }

    companion object {
        const val NO_REQUEST = 0
    }
}
