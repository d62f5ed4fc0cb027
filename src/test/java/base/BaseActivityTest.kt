/*
 * Drives the app from its splash screen under Robolectric and the stub server. It checks the
 * version prompts set in remote config, the error dialogs chosen by code, and the saved-image
 * dialog. The saved-image checks cover its share, new-image and enhance buttons, its native ad and
 * the share prompt after closing it. editor() and save() chain the screen steps from launch to a
 * saved image. AdsService.appOpenPending is global, so it is reset around each test.
 */
package base

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialog.SavedImageDialog
import dialog.SharePromptDialog
import dialogs.MessageDialog
import dialogs.TierBottomSheet
import ixvelio.app.remove.R
import ixvelio.app.remove.journey.*
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.launch
import model.ErrorInfo
import shared.AppSession
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/** Version prompts, error dialogs and the saved-image dialog (and its native ad), from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BaseActivityTest {
    /**
     * The stub server must be up before splash() starts the app and its calls.
     */
    @Before fun setUp() { StubServer.start(); AdsService.appOpenPending = false }

    @After fun tearDown() { AdsService.appOpenPending = false; stopKoin() }

    /**
     * Keeps every current remote-config value as a string default and overrides only
     * VERSION_CONFIG.
     */
    private fun versionConfig(json: String) = FirebaseRemoteConfig.getInstance().run {
        setDefaultsAsync(all.mapValues { it.value.asString() as Any } + ("VERSION_CONFIG" to json))
    }

    private fun MessageDialog.button(id: Int) = requireView().requireViewById<Button>(id)

    /**
     * Status 2 is a forced update. The dialog can't be cancelled and has no negative button, and
     * it holds the app at the splash with the app-open ad pending. Its positive button opens the
     * update URL while the dialog stays up.
     */
    @Test fun forceUpdateStopsTheAppAtTheLauncher() {
        versionConfig("""{"status":2,"title":"Update required","url_update":"https://example.com/app"}""")
        val splash = splash()
        val dialog = dialogs<MessageDialog>(splash).single()
        assertEquals("Update required", dialog.title)
        assertFalse(dialog.isCancelable || dialog.button(R.id.messageNegative).visibility == View.VISIBLE)
        // Five seconds of idle time would be enough for the splash to move on if it were going to.
        idle(5000)
        assertFalse(anyScreenStarted()) // splash never goes on to home
        assertTrue(AdsService.appOpenPending) // and no app-open ad shows over it
        dialog.button(R.id.messagePositive).performClick()
        assertEquals("https://example.com/app", started("store") { it.action == Intent.ACTION_VIEW }.dataString)
        assertTrue(dialog.isAdded)
    }

    /**
     * Status 1 is an optional update. Nothing shows on the splash; the prompt shows on home and
     * names the config's latest version. Later dismisses it and clears the pending app-open flag.
     */
    @Test fun optionalUpdateShowsOnHome() {
        versionConfig("""{"status":1,"max_version_show":"2.0.1"}""")
        assertTrue(dialogs<MessageDialog>(splash()).isEmpty())
        val home = home()
        val dialog = dialogs<MessageDialog>(home).single()
        assertEquals(home.getString(R.string.popup_update_available_title), dialog.title)
        assertTrue(dialog.message.toString().contains("1.0.0")) // CONFIG's latest_app_version
        assertTrue(AdsService.appOpenPending)
        click(dialog.requireView(), R.id.messageNegative) // Later
        assertFalse(dialog.isAdded || AdsService.appOpenPending)
    }

    /**
     * Codes 1600 and 404 show the no-connection and unknown-error dialogs, whose Retry just closes
     * them. Code 1500 shows the timeout dialog, whose OK finishes home.
     */
    @Test fun errorCodesShowTheirDialogsAndOutageClosesTheScreen() {
        splash(); val home = home()
        fun error(code: Int): MessageDialog {
            // handleError suspends, so it runs in the view model's scope, and the test waits for
            // the dialog to appear.
            home.viewModel.viewModelScope.launch { home.viewModel.handleError(code, object : ErrorInfo {}) }
            waitFor("error dialog") { dialogs<MessageDialog>(home).isNotEmpty() }
            return dialogs<MessageDialog>(home).single()
        }
        mapOf(1600 to R.string.popup_error_no_connection_title, 404 to R.string.popup_error_unknown_title).forEach { (code, title) ->
            val dialog = error(code)
            assertEquals(home.getString(title), dialog.title)
            assertTrue(dialog.requireView().width > home.window.decorView.width / 2) // a dialog's width, not its icon's
            assertEquals("Retry", dialog.button(R.id.messagePositive).text)
            click(dialog.requireView(), R.id.messagePositive)
            assertFalse(dialog.isAdded)
        }
        val outage = error(1500)
        assertEquals(home.getString(R.string.popup_error_timeout_title), outage.title)
        click(outage.requireView(), R.id.messagePositive) // OK
        assertTrue(home.isFinishing)
    }

    /**
     * Goes from home's remove button to the picker, picks an 800 by 600 image and returns the
     * editor it opens.
     */
    private fun editor(): EditPhotoActivity {
        splash(); click(home(), R.id.homeRemoveButton)
        pick(started(ImagePickerActivity::class.java), 800, 600)
        return screen(EditPhotoActivity::class.java)
    }

    /**
     * The save button is enabled only once the image has loaded. The standard row of the tier
     * sheet then leads to the saved-image dialog.
     */
    private fun EditPhotoActivity.save(): SavedImageDialog {
        val editor = this
        waitFor("image loaded") { editor.requireViewById<View>(R.id.btnSave).isEnabled }
        click(editor, R.id.btnSave)
        click(dialogs<TierBottomSheet>(editor).single().requireView(), R.id.rowStandard)
        waitFor("saved-image dialog") { dialogs<SavedImageDialog>(editor).isNotEmpty() }
        return dialogs<SavedImageDialog>(editor).single()
    }

    /**
     * The native ad needs ads on for this version and saved_image_popup true in NATIVE_ADS.
     * Otherwise no native load is made.
     */
    @Test fun savedImageDialogSharesPicksANewImageOrEnhances() {
        // Ads on: the dialog's native ad only with its own flag
        fun nativeAds(json: String) = FirebaseRemoteConfig.getInstance().run {
            setDefaultsAsync(all.mapValues { it.value.asString() as Any } + mapOf("VERSION_ENABLE_ADMOB" to "2.0.1", "NATIVE_ADS" to json))
        }
        nativeAds("""{"enable":true,"saved_image_popup":false}""")
        MobileAds.calls.clear()
        val editor = editor()
        val first = editor.save()
        assertFalse(first.requireView().requireViewById<View>(R.id.savedAd).isShown)
        assertTrue(MobileAds.calls.none { it.startsWith("load native") })
        click(first.requireView(), R.id.savedShare)
        val shared = started("share") { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(first.image, shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        click(first.requireView(), R.id.savedNewImage)
        // Skips started intents without a component, such as the chooser. generateSequence ends at
        // null, so first throws if no picker was started.
        val picker = generateSequence { shadowOf(editor).nextStartedActivityForResult }.first { it.intent.component != null }
        assertEquals("REMOVAL", picker.intent.getStringExtra("FEATURE"))

        nativeAds("""{"enable":true,"saved_image_popup":true}""")
        val second = editor.save()
        assertTrue(second.requireView().requireViewById<View>(R.id.savedAd).isShown)
        assertEquals(listOf("load native " + editor.getString(R.string.admob_native_ads_save)), MobileAds.calls.filter { it.startsWith("load native") })
        // The file is deleted first, so the 800 by 600 read afterwards must come from what the
        // enhance action wrote.
        File(files.getTempFilePath()).delete()
        click(second.requireView(), R.id.savedAction) // enhance
        started(EnhanceImageActivity::class.java)
        assertEquals(listOf(800, 600), size(files.getTempFilePath()))
    }

    /**
     * sharePromptShown lasts as long as the process, so it is cleared here to act as a new
     * session. The first close shows the prompt; the second does not.
     */
    @Test fun closingTheSavedImageDialogPromptsToShareOncePerSession() {
        AppSession.sharePromptShown = false // a new session
        val editor = editor()
        click(editor.save().requireView(), R.id.savedClose)
        assertEquals(1, dialogs<SharePromptDialog>(editor).count { it.isAdded })
        click(dialogs<SharePromptDialog>(editor).single().requireView(), R.id.shareClose)
        click(editor.save().requireView(), R.id.savedClose)
        assertTrue(dialogs<SharePromptDialog>(editor).none { it.isAdded })
    }
}
