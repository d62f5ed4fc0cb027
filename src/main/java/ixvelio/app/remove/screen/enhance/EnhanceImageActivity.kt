package ixvelio.app.remove.screen.enhance

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.LoadingDialogState
import app.enhance.events.EnhanceImageViewModel
import app.enhance.events.EnhanceRetryAction
import app.enhance.events.PickupNewImageCoroutine
import app.enhance.events.SetupEventCoroutine
import app.events.EnhanceEvent
import app.media.RemoteConfigRepository
import app.premium.PremiumRepository
import base.AdsEvent
import base.BaseActivity
import base.BaseViewModel
import databinding.ActivityEnhanceImageBinding
import dialogs.EnhanceTierDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.launch
import model.ErrorEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The enhance screen: the picked image is enhanced at x2 on open; the slider compares it with the
 * result, the faces and model options change the result, Save writes it to the gallery.
 */
class EnhanceImageActivity : BaseActivity() {

    val viewModel: EnhanceImageViewModel by viewModel()
    var binding: ActivityEnhanceImageBinding? = null
    val faceController = FaceController(this)
    val optionViews: MutableList<TextView> = mutableListOf()

    // Pro save for a user who is not premium: the plans first, then the save once bought
    private val premiumLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) viewModel.saveImageToGallery()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEnhanceImageBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        optionViews += listOf(binding.option1, binding.option2, binding.option3)
        optionViews.forEachIndexed { i, option -> option.text = getString(R.string.editor_enhance_option_title, i + 1) }
        binding.backButton.setOnClickListener { finish() }
        binding.saveButton.setOnClickListener { showTierDialog() }

        // The view model is made here, once, before the collectors start: its init blocks on the
        // remote config, which would run them inside the unfinished lazy and make more of it
        viewModel
        lifecycleScope.launch { SetupEventCoroutine(this@EnhanceImageActivity) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.eventFlow.collect { onEnhanceEvent(it) } }
                launch {
                    viewModel.loadingDialogState.collect { state ->
                        when (state) {
                            is LoadingDialogState.Show -> showTitledLoadingDialog(getString(state.textRes))
                            LoadingDialogState.Hide -> dismissCurrentDialog()
                        }
                    }
                }
                launch {
                    viewModel.adsEventsFlow.collect { event ->
                        when (event) {
                            is AdsEvent.ShowAd -> AdsService.instance.showInterstitial(this@EnhanceImageActivity, event.position) {}
                        }
                    }
                }
            }
        }
    }

    override fun getViewModelOrNull(): BaseViewModel = viewModel

    // Retry of a failed enhance, at the same scale
    override fun onErrorEvent(event: ErrorEvent) {
        (event.info as? EnhanceRetryAction)?.let { viewModel.enhanceImage(it.scale) }
    }

    // Back from the picker opened by the saved-image dialog's "new image": this screen empties
    override fun finishIfSavedForEnhance() {
        lifecycleScope.launch { PickupNewImageCoroutine(viewModel) }
    }

    private fun onEnhanceEvent(event: EnhanceEvent) {
        when (event) {
            EnhanceEvent.StartSaving -> showLoadingDialog2()
            EnhanceEvent.SaveFailed -> {
                dismissAllDialogs()
                Toast.makeText(this, R.string.enhance_save_failed, Toast.LENGTH_SHORT).show()
            }
            EnhanceEvent.SaveSuccess -> {
                dismissAllDialogs()
                showSavedImageDialog(viewModel.editedBitmapFlow.value, viewModel.savedImageUri, null, null)
            }
            EnhanceEvent.NewImagePicked -> binding?.let {
                it.comparisonView.clear()
                it.saveButton.isEnabled = false
            }
            else -> Unit
        }
    }

    private fun showTierDialog() {
        EnhanceTierDialog().apply {
            onStandardSelected = { viewModel.saveImageToGallery() }
            onProSelected = { saveAsPro() }
        }.show(supportFragmentManager, "EnhanceTierDialog")
    }

    /** Pro: at once for a premium user; else after the rewarded ad's reward, or a purchase (ads off or no ad ready). */
    private fun saveAsPro() {
        lifecycleScope.launch {
            val plans = {
                premiumLauncher.launch(
                    Intent(this@EnhanceImageActivity, PremiumPlanActivity::class.java)
                        .putExtra("source", "select_enhance_download_popup")
                )
            }
            if (PremiumRepository.isPremium()) {
                viewModel.saveImageToGallery()
            } else if (RemoteConfigRepository.isAdmobEnabled()) {
                AdsService.instance.showRewarded(this@EnhanceImageActivity, AdsService.AdsPosition.ON_SAVE_ENHANCE, { viewModel.saveImageToGallery() }, {}, plans)
            } else plans()
        }
    }
}
