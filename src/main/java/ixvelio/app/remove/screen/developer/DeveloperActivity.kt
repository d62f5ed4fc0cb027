/*
 * Shows a debug screen with a text line built from a version string and the package name, plus a
 * back control.
 */
package ixvelio.app.remove.screen.developer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.remove.listeners.EditToolsClickListener
import base.BaseActivity
import ixvelio.app.remove.R

/** A debug screen: the app's version and a back button. */
class DeveloperActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer)
        // The version is passed as a fixed literal, not read from the package info, so it must be
        // changed by hand.
        ActivityCompat.requireViewById<TextView>(this, R.id.developerInfo).text = getString(R.string.developer_info, "2.0.1", packageName)
        // The back click goes to a shared listener class built with this activity and 1.
        ActivityCompat.requireViewById<View>(this, R.id.developerBack).setOnClickListener(EditToolsClickListener(this, 1))
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
