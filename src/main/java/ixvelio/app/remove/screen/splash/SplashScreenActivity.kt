package ixvelio.app.remove.screen.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.home.HomeActivity

/** The launcher: starts loading the app-open ad and goes on to home (not past a forced update). */
class SplashScreenActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // "first_launch" stays true for the whole first run of the app, false from the next one on
        val prefs = getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("first_launch", !prefs.contains("first_launch")).apply()
        AdsService.instance.loadAppOpenAd()
    }

    override fun onDelayFinished() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
