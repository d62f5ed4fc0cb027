/*
 * Reads and writes the watermark flag in the "snap_edit" preferences directly, defaulting to on
 * when it was never stored. Every other row is handed to one of the shared click listener classes,
 * each built from this activity and a number.
 */
package ixvelio.app.remove.screen.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.remove.listeners.HomeClickListener
import app.remove.listeners.SettingsClickListener
import app.remove.listeners.ToolbarActionClickListener
import app.remove.listeners.ToolbarClickListener
import base.BaseActivity
import databinding.ActivitySettingBinding
import ixvelio.app.remove.screen.developer.DeveloperActivity

/**
 * Settings: the watermark switch (the "enable_watermark" preference that saving reads), share,
 * rate and back. A long press on the title opens the developer screen.
 */
class SettingActivity : BaseActivity() {
    lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val prefs = getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        // The switch shows the stored value, or true when nothing has been stored yet.
        binding.settingSwitch.isChecked = prefs.getBoolean("enable_watermark", true)
        binding.settingSwitch.setOnCheckedChangeListener { _, checked ->
            prefs.edit().putBoolean("enable_watermark", checked).apply()
        }
        binding.settingBack.setOnClickListener(ToolbarClickListener(this, 3))
        binding.settingRate.setOnClickListener(HomeClickListener(this, 3))
        binding.settingShare.setOnClickListener(ToolbarActionClickListener(this, 2))
        binding.settingWatermark.setOnClickListener(SettingsClickListener(this, 3))
        // Returning true consumes the long press, so no ordinary click follows it.
        binding.settingTitle.setOnLongClickListener {
            startActivity(Intent(this, DeveloperActivity::class.java))
            true
        }
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
