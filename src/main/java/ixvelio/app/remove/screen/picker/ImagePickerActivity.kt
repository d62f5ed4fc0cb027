package ixvelio.app.remove.screen.picker

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import base.BaseActivity
import event.ProcessEvent
import ixvelio.app.remove.R

/**
 * Picks a gallery image for the "FEATURE" extra, REMOVAL (default) or ENHANCE, turns it into the
 * temp files and opens the editor or the enhance screen. RESULT_OK once that screen is open;
 * RESULT_CANCELED after a cancelled or failed pick.
 */
class ImagePickerActivity : BaseActivity() {

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        when {
            uri == null -> getViewModelOrNull().handlePickImageCancelled()
            intent.getStringExtra("FEATURE") == "ENHANCE" -> getViewModelOrNull().handleImageForEnhance(uri)
            else -> getViewModelOrNull().handleImageForRemoveObject(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_picker)
        if (savedInstanceState == null) pickImage.launch("image/*")
    }

    override fun onProcessEvent(event: ProcessEvent) {
        super.onProcessEvent(event)
        when (event) {
            ProcessEvent.ProcessingPickImage -> Unit
            ProcessEvent.ProcessPickObjectRemovalDone, ProcessEvent.ProcessPickEnhanceDone -> {
                setResult(RESULT_OK)
                finish()
            }
            ProcessEvent.ProcessPickFailed, ProcessEvent.ProcessPickCancelled -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }
}
