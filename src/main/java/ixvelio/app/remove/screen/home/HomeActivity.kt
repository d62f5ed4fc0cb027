/*
 * Connects each home button to a click listener class built from this activity and a number, and
 * opens settings directly. The banner view is shown only while the view model's homeBanner flow
 * holds a non-null value, and the subscription check runs on every create. startAction opens the
 * picker with the FEATURE extra that ImagePickerActivity reads.
 */
package ixvelio.app.remove.screen.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.home.events.HomeViewModel
import app.remove.listeners.HomeClickListener
import app.remove.listeners.ToolbarActionClickListener
import app.remove.listeners.ToolbarClickListener
import base.BaseActivity
import base.BaseViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Home: remove objects or add a photo (picker for removal), try enhance, settings, and the banner ad. */
class HomeActivity : BaseActivity() {
    val viewModel: HomeViewModel by viewModel()

    override fun getViewModelOrNull(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        ActivityCompat.requireViewById<View>(this, R.id.homeRemoveButton).setOnClickListener(HomeClickListener(this, 2))
        ActivityCompat.requireViewById<View>(this, R.id.homeAddPhotoButton).setOnClickListener(ToolbarClickListener(this, 2))
        ActivityCompat.requireViewById<View>(this, R.id.homeTryNowButton).setOnClickListener(ToolbarActionClickListener(this, 1))
        ActivityCompat.requireViewById<View>(this, R.id.homeSettingsButton).setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
        val banner = ActivityCompat.requireViewById<View>(this, R.id.homeBanner)
        // This collector runs in lifecycleScope for the activity's whole life, not only while it
        // is started.
        lifecycleScope.launch { viewModel.homeBanner.collect { banner.isVisible = it != null } }
        viewModel.checkSubscriptionStatus()
    }

    /** 1: the picker for object removal; 2: the picker for enhance. */
    fun startAction(action: Int) {
        // Any action other than 2 maps to REMOVAL, so 0 or 3 would also open the removal picker.
        startActivity(
            Intent(this, ImagePickerActivity::class.java)
                .putExtra("FEATURE", if (action == 2) "ENHANCE" else "REMOVAL")
        )
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
