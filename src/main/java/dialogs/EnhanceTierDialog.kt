/*
 * Offers the choice between two save tiers, Standard and Pro, in a dialog. The two rows pass their
 * clicks to shared listener classes, each built with this dialog and the index 1. The callers set
 * the two callbacks as plain fields.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.remove.listeners.OtherSelectClickListener
import app.remove.listeners.PersonSelectClickListener
import ixvelio.app.remove.R

/**
 * The enhance screen's save choice: Standard, or Pro (premium).
 */
class EnhanceTierDialog : DialogFragment() {

    @JvmField
    var onStandardSelected: (() -> Unit)? = null

    @JvmField
    var onProSelected: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_enhance_tier, container, false)
        // The !! makes inflation throw at once if the layout has no row with this id.
        view.findViewById<View>(R.id.tierStandard)!!.setOnClickListener(PersonSelectClickListener(this, 1))
        view.findViewById<View>(R.id.tierPro)!!.setOnClickListener(OtherSelectClickListener(this, 1))
        return view
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
