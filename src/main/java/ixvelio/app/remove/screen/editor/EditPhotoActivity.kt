/*
 * Runs the photo editor on top of EditPhotoViewModel. View callbacks call scan, erase and save,
 * which each record lastAction before they call the view model. The view model's flows then set
 * the image, the undo/redo buttons and the objects list. onState turns each ScreenState into
 * progress changes, error dialogs, a toast, interstitials or the saved-image dialog, and an error
 * dialog's retry replays lastAction. Saving starts in TierBottomSheet: Standard saves at once,
 * while High and Pro go through saveLarge's premium, reward or purchase check.
 */
package ixvelio.app.remove.screen.editor

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.media.RemoteConfigRepository
import app.premium.PremiumRepository
import app.remove.listeners.SettingsClickListener
import base.BaseActivity
import base.BaseViewModel
import databinding.ActivityEditPhotoBinding
import dialogs.TierBottomSheet
import editor.EditPhotoViewModel
import editor.ImageQuality
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditToolsView
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.launch
import model.ErrorEvent
import model.ErrorType
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.ScreenState

/**
 * The object-removal editor: AI scan and object erase, brush erase, undo / redo and save.
 */
class EditPhotoActivity : BaseActivity() {

    /**
     * Koin's viewModel delegate supplies the instance.
     */
    private val vm: EditPhotoViewModel by viewModel()
    /**
     * Assigned in onCreate before any view is touched.
     */
    private lateinit var binding: ActivityEditPhotoBinding

    /**
     * The last scan, erase or save; an error dialog's retry runs it again.
     */
    private var lastAction: EditPhotoViewModel.Action? = null
    /**
     * A closure that repeats the last erase with the same ids, names and brush bitmap. The
     * EraseError action carries none of these, so retry calls this closure.
     */
    private var lastErase: (() -> Unit)? = null
    /**
     * A linked set keeps tap order and cannot hold a duplicate. It is emptied whenever the objects
     * list is rebuilt.
     */
    private val selectedIds = linkedSetOf<String>()
    /**
     * Holds the last value from vm.removeIds; showObjects leaves these objects out.
     */
    private var removedIds = emptySet<String>()

    /** High / Pro for a user who is not premium and has no reward: the plans first, then the save once bought. */
    private var pendingQuality: ImageQuality? = null
    /**
     * Registered as a field, so it exists before the activity starts, as the Activity Result API
     * requires. Only RESULT_OK from the plans screen runs the pending save.
     */
    private val premiumLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) pendingQuality?.let { save(it) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener(SettingsClickListener(this, 2))
        // The undo/redo buttons are refreshed right after, because their enabled state comes from
        // the view model's history.
        binding.btnUndo.setOnClickListener { vm.undo(); refreshHistory() }
        binding.btnRedo.setOnClickListener { vm.redo(); refreshHistory() }
        binding.btnSave.setOnClickListener { showTierSheet() }
        // BrushView maps touches through this image's matrix and bitmap, so the two views must
        // share bounds.
        binding.brushView.imageView = binding.imageView
        // EditToolsView.applyAutoAi calls this with true.
        binding.editToolsView.onToggleChange = { on -> onAutoAi(on) }
        // Painting is allowed only in BRUSH mode, and setActive also clears any strokes.
        binding.editToolsView.onModeChange = { mode -> binding.brushView.setActive(mode == EditToolsView.Mode.BRUSH) }
        // Runs only when something was painted. The erase then sends no object ids, only the mask.
        binding.editToolsView.onToolClick = { binding.brushView.mask?.let { erase(emptyList(), emptyList(), it) } }
        binding.detectedObjectsView.onObjectSelect = { id, selected -> if (selected) selectedIds += id else selectedIds -= id }
        binding.detectedObjectsView.onActionClick = { eraseSelected() }

        // state has no replay: collect before anything can emit.
        lifecycleScope.launch { vm.state.collect { onState(it) } }
        // A new scan result rebuilds the list, and the rebuild clears the selection.
        lifecycleScope.launch { vm.detectedObjects.collect { showObjects() } }
        // removedIds is assigned before showObjects, so the filter already uses the new set.
        lifecycleScope.launch { vm.removeIds.collect { removedIds = it; showObjects() } }
        lifecycleScope.launch {
            vm.editedBitmap.collect {
                binding.imageView.setImageBitmap(it)
                // A null bitmap disables saving until an image is loaded.
                binding.btnSave.isEnabled = it != null
            }
        }
        lifecycleScope.launch { vm.hasEdits.collect { refreshHistory() } }
        // This runs after all the collectors above are launched, so none of its emissions are
        // missed.
        vm.loadInitialBitmap()
        // Loaded ahead, so that the interstitial after the configured removals has an ad to show.
        AdsService.instance.loadInterstitials()
        // and the rewarded ad that a High / Pro save shows
        if (RemoteConfigRepository.isAdmobEnabled()) AdsService.instance.loadRewardedAd(AdsService.AdsPosition.ON_SAVE, null)
    }

    /**
     * Hands this screen's view model to BaseActivity.
     */
    override fun getViewModelOrNull(): BaseViewModel = vm

    fun getSessionId(): String = vm.sessionId

    /**
     * The brush is switched off on either path. A finished scan is shown again without a new
     * server call.
     */
    private fun onAutoAi(on: Boolean) {
        binding.brushView.setActive(false)
        if (!on) binding.detectedObjectsView.isVisible = false
        else if (vm.scanDone) binding.detectedObjectsView.isVisible = true
        else scan()
    }

    private fun scan() {
        // lastAction is set before the call, so an error state that follows retries the scan.
        lastAction = EditPhotoViewModel.Action.ScanError
        binding.progress.isVisible = true
        vm.startAIScan()
    }

    private fun eraseSelected() {
        // Does nothing while no object is selected.
        if (selectedIds.isEmpty()) return
        // The names are the type enum names, such as "person", taken in detectedObjects order.
        val names = vm.detectedObjects.value.orEmpty().filter { it.maskId in selectedIds }.map { it.type.name }
        erase(selectedIds.toList(), names, null)
    }

    private fun erase(ids: List<String>, names: List<String>, brush: android.graphics.Bitmap?) {
        // Both the action and the closure are stored before the call, so a failure can replay it
        // with the same inputs.
        lastAction = EditPhotoViewModel.Action.EraseError
        lastErase = { erase(ids, names, brush) }
        binding.progress.isVisible = true
        vm.erase(ids, names, brush)
    }

    private fun save(quality: ImageQuality) {
        // NORMAL goes to the plain gallery save; HIGH and BEST go to the large-image save with
        // that quality.
        lastAction = EditPhotoViewModel.Action.SaveImage(quality)
        if (quality == ImageQuality.NORMAL) vm.saveImageToGallery() else vm.saveLargeImageToGallery(quality)
    }

    private fun retry(action: EditPhotoViewModel.Action?) {
        when (action) {
            EditPhotoViewModel.Action.ScanError -> scan()
            EditPhotoViewModel.Action.EraseError -> lastErase?.invoke()
            is EditPhotoViewModel.Action.SaveImage -> save(action.quality)
            // Nothing has run yet, so there is nothing to retry.
            null -> {}
        }
    }

    /**
     * Info that is not an Action becomes null, and retry then does nothing.
     */
    override fun onErrorEvent(event: ErrorEvent) = retry(event.info as? EditPhotoViewModel.Action)

    override fun showErrorDialog(errorType: ErrorType, message: String?, primaryAction: ((Dialog?) -> Unit)?) {
        // The progress bar and any open dialog, such as the saving dialog, are closed before the
        // error dialog shows.
        binding.progress.isVisible = false
        dismissCurrentDialog()
        super.showErrorDialog(errorType, message, primaryAction)
    }

    private fun showTierSheet() {
        // Counted each time the save button opens the sheet.
        vm.trackFirstClickSave(true)
        TierBottomSheet().apply {
            sessionId = vm.sessionId
            // The view model's list decides which of the High and Pro rows the sheet may show.
            qualities = vm.imageQualities
            onStandardSelected = { save(ImageQuality.NORMAL) }
            onQualitySelected = { saveLarge(it) }
        }.show(supportFragmentManager, "TierBottomSheet")
    }

    /**
     * High / Pro: at once for a premium user; else after the rewarded ad's reward (no reward, no
     * save) or, with ads off or no ad ready, after a purchase on the premium screen.
     */
    private fun saveLarge(quality: ImageQuality) {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            if (PremiumRepository.isPremium()) return@launch save(quality)
            // Kept so that premiumLauncher can save this quality after a purchase.
            pendingQuality = quality
            val plans = {
                premiumLauncher.launch(Intent(this@EditPhotoActivity, PremiumPlanActivity::class.java).putExtra("source", "select_tier_popup"))
            }
            if (RemoteConfigRepository.isAdmobEnabled()) {
                // The arguments are the save position, the save on reward, an empty callback, and
                // the plans screen as fallback.
                AdsService.instance.showRewarded(this@EditPhotoActivity, AdsService.AdsPosition.ON_SAVE, { save(quality) }, {}, plans)
            } else plans()
        }
    }

    /**
     * The scan's objects less the removed ones; a new list starts with nothing selected.
     */
    private fun showObjects() {
        selectedIds.clear()
        // Objects already erased are left out; the rest are listed with none selected.
        binding.detectedObjectsView.setObjects(vm.detectedObjects.value.orEmpty().filterNot { it.maskId in removedIds })
    }

    private fun refreshHistory() {
        binding.btnUndo.isEnabled = vm.canUndo()
        // Redo depends only on redoHistory being non-empty, while undo asks the view model.
        binding.btnRedo.isEnabled = vm.redoHistory.isNotEmpty()
    }

    private fun onState(state: ScreenState) {
        when (state) {
            // The retry first closes the error dialog, then repeats the last recorded action.
            ScreenState.InternetError -> showErrorDialog(ErrorType.NETWORK, null) { it?.dismiss(); retry(lastAction) }
            ScreenState.APIError -> showErrorDialog(ErrorType.API, null) { it?.dismiss(); retry(lastAction) }
            ScreenState.DetectedObject -> {
                binding.progress.isVisible = false
                binding.detectedObjectsView.isVisible = true
            }
            ScreenState.NoObjectDetected -> {
                binding.progress.isVisible = false
                Toast.makeText(this, R.string.editor_no_object, Toast.LENGTH_SHORT).show()
            }
            ScreenState.DeleteObjectSuccess -> {
                binding.progress.isVisible = false
                // The strokes and mask are cleared, so the next brush erase starts from an empty
                // mask.
                binding.brushView.clear()
                refreshHistory()
            }
            ScreenState.ShowInterstitialAds ->
                AdsService.instance.showInterstitial(this, AdsService.AdsPosition.ON_REMOVE) {}
            ScreenState.SavingImage -> showLoadingDialog2()
            ScreenState.HideSavingImage -> dismissCurrentDialog()
            ScreenState.SaveDone -> {
                refreshHistory()
                // Without a saved uri, no dialog opens.
                val saved = vm.savedUri ?: return
                val show = { showSavedImageDialog(vm.resultBitmap, saved, vm.sessionId, vm.imageId) }
                if (RemoteConfigRepository.getInterstitialAdsConfig()?.savedImagePopupEnabled == true) {
                    // When the flag is on, the saved-image dialog opens from the interstitial's
                    // callback, after the ad.
                    AdsService.instance.showInterstitial(this, AdsService.AdsPosition.ON_SAVE) { show() }
                } else show()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Leaving asks for confirmation only when there are edits not yet saved; otherwise back
        // works as usual.
        if (vm.hasEdits.value && !vm.saved) {
            showConfirmDialog2(
                title = getString(R.string.editor_discard_title),
                message = getString(R.string.editor_discard_body),
                okText = getString(R.string.editor_discard_ok),
                onOk = { finish() }
            )
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
