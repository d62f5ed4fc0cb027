/*
 * Builds the save-quality bottom sheet. onCreateView reads the AVAILABLE_TIERS config and shows
 * each row only when that tier is both allowed and present in qualities. The High and Pro taps go
 * through select, which logs an analytics event before it calls onQualitySelected. The Standard
 * and close taps go to shared listener classes built with this sheet and 1.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.media.RemoteConfigRepository
import app.remove.listeners.HomeClickListener
import app.remove.listeners.ToolbarClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.SheetTierBinding
import editor.ImageQuality

/**
 * The editor's save-quality picker: Standard, and High / Pro when the image is large enough
 * (qualities) and the AVAILABLE_TIERS config allows them.
 */
class TierBottomSheet : BottomSheetDialogFragment() {

    /**
     * A null session id is logged as an empty string.
     */
    var sessionId: String? = null
    /**
     * The default holds NORMAL only, so the High and Pro rows stay hidden unless the caller passes
     * them in.
     */
    var qualities: List<ImageQuality> = listOf(ImageQuality.NORMAL)

    @JvmField
    var onStandardSelected: (() -> Unit)? = null

    /**
     * High or Pro picked.
     */
    var onQualitySelected: ((ImageQuality) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SheetTierBinding.inflate(inflater, container, false)
        val tiers = RemoteConfigRepository.getAvailableTiersConfig()
        // Only an explicit false in the config hides a row; a null flag counts as allowed.
        binding.rowStandard.isVisible = tiers.standard != false
        // For example, qualities [NORMAL, HIGH] with tiers.high null shows High and hides Pro,
        // since BEST is not in the list.
        binding.rowHigh.isVisible = ImageQuality.HIGH in qualities && tiers.high != false
        binding.rowBest.isVisible = ImageQuality.BEST in qualities && tiers.pro != false
        binding.rowStandard.setOnClickListener(HomeClickListener(this, 1))
        binding.btnClose.setOnClickListener(ToolbarClickListener(this, 1))
        binding.rowHigh.setOnClickListener { select(ImageQuality.HIGH, "high") }
        binding.rowBest.setOnClickListener { select(ImageQuality.BEST, "pro") }
        return binding.root
    }

    /**
     * The event is logged first, then the callback runs, then the sheet closes; tier is the label
     * "high" or "pro".
     */
    private fun select(quality: ImageQuality, tier: String) {
        Firebase.analytics.logEvent("POPUP_SELECT_TIER_TAP", bundleOf("session_id" to (sessionId ?: ""), "tier" to tier))
        onQualitySelected?.invoke(quality)
        dismiss()
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
