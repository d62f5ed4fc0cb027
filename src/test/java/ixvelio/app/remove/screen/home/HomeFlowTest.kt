package ixvelio.app.remove.screen.home

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import com.google.firebase.analytics.FirebaseAnalytics
import dialogs.RatingDialogFragment
import dialogs.ShareDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.developer.DeveloperActivity
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.journey.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.ByteArrayOutputStream
import java.io.File

/** Issue 6: from the start, home's buttons, the picker, settings and the developer screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFlowTest {
    private val prefs get() = app.getSharedPreferences("snap_edit", 0)

    @Before fun setUp() { StubServer.start(); FirebaseAnalytics.events.clear() }

    @After fun tearDown() { stopKoin() }

    @Test fun homeButtonsOpenThePickerForTheirFeature() {
        splash(); val home = home()
        val features = listOf(R.id.homeRemoveButton, R.id.homeAddPhotoButton, R.id.homeTryNowButton).map {
            click(home, it)
            started(ImagePickerActivity::class.java).getStringExtra("FEATURE")
        }
        assertEquals(listOf("REMOVAL", "REMOVAL", "ENHANCE"), features)
        assertEquals(listOf("HOMEPAGE_CLICK_BUTTON_REMOVE", "HOMEPAGE_CLICK_ADD_PHOTO", "HOMEPAGE_CLICK_TRY_NOW"),
            FirebaseAnalytics.events.map { it.name }.filter { it.startsWith("HOMEPAGE_") })
    }

    @Test fun pickedImageOpensTheEditorOrTheEnhanceScreen() {
        splash(); val home = home()
        listOf(files.getTempFilePath(), files.getTempLargeFilePath()).forEach { File(it).delete() }
        click(home, R.id.homeRemoveButton)
        val picker = pick(started(ImagePickerActivity::class.java), 3200, 1600)
        started(EditPhotoActivity::class.java)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(listOf(3000, 1500), size(files.getTempLargeFilePath())) // the original, down to the pro size
        assertEquals(listOf(1200, 600), size(files.getTempFilePath())) // the upload copy

        click(home, R.id.homeTryNowButton)
        pick(started(ImagePickerActivity::class.java), 700, 900)
        started(EnhanceImageActivity::class.java)
        assertEquals(listOf(700, 900), size(files.getTempFilePath()))
    }

    @Test fun cancelledPickReturnsHome() {
        splash(); val home = home()
        click(home, R.id.homeAddPhotoButton)
        val picker = pick(started(ImagePickerActivity::class.java), 0, 0)
        waitFor("picker closed") { picker.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        assertFalse(anyScreenStarted())
        assertFalse(home.isFinishing)
    }

    @Test fun watermarkSwitchIsStoredAndTheNextSaveFollowsIt() {
        val settings = settings()
        assertTrue(settings.binding.settingSwitch.isChecked)
        click(settings, R.id.settingWatermark)
        assertFalse(prefs.getBoolean("enable_watermark", true))
        assertFalse(Robolectric.buildActivity(SettingActivity::class.java).setup().get().binding.settingSwitch.isChecked)
        assertEquals(0, watermarkPixels(41))
        click(settings, R.id.settingWatermark)
        assertTrue(prefs.getBoolean("enable_watermark", false))
        assertTrue(watermarkPixels(42) > 100)
    }

    @Test fun settingsShareRateBackAndDeveloperBack() {
        val settings = settings()
        click(settings, R.id.settingShare)
        click(dialogs<ShareDialogFragment>(settings).single().requireView(), R.id.shareButton)
        val shared = started("share") { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=ixvelio.app.remove"))
        assertTrue(prefs.getBoolean("submitted_sharing", false))

        click(settings, R.id.settingRate)
        click(dialogs<RatingDialogFragment>(settings).single().requireView(), R.id.ratingSubmit)
        assertEquals("market://details?id=ixvelio.app.remove", started("store") { it.action == Intent.ACTION_VIEW }.dataString)
        assertEquals(listOf("SETTING_CLICK_SHARE", "SETTING_CLICK_RATE"),
            FirebaseAnalytics.events.map { it.name }.filter { it.startsWith("SETTING_") })

        settings.binding.settingTitle.performLongClick()
        val developer = Robolectric.buildActivity(DeveloperActivity::class.java, started(DeveloperActivity::class.java)).setup().get()
        click(developer, R.id.developerBack)
        assertTrue(developer.isFinishing)
        click(settings, R.id.settingBack)
        assertTrue(settings.isFinishing)
    }

    /** Resizing keeps the aspect, caps the longer side (the height for a square) and never enlarges. */
    @Test fun resizeKeepsTheAspect() {
        fun resized(w: Int, h: Int) = files.resizeBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), 1200)!!.let { listOf(it.width, it.height) }
        assertEquals(listOf(1200, 900), resized(4000, 3000))
        assertEquals(listOf(900, 1200), resized(3000, 4000))
        assertEquals(listOf(1200, 1200), resized(1500, 1500))
        assertEquals(listOf(800, 300), resized(800, 300))
    }

    private fun settings(): SettingActivity {
        splash(); val home = home()
        click(home, R.id.homeSettingsButton)
        return Robolectric.buildActivity(SettingActivity::class.java, started(SettingActivity::class.java)).setup().get()
    }

    /** Saves a dark blue 1000 x 500 picture as the editor does; counts the light pixels the gallery got. */
    private fun watermarkPixels(id: Int): Int {
        val out = ByteArrayOutputStream()
        shadowOf(app.contentResolver).setNextDatabaseIdForInserts(id - 1) // the shadow pre-increments
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toLong()), out)
        val picture = Bitmap.createBitmap(IntArray(500_000) { Color.rgb(20, 40, 160) }, 1000, 500, Bitmap.Config.ARGB_8888)
        println("T1DBG " + (app === ixvelio.app.remove.IxveLioApplication.instance) + " " + (app.contentResolver === ixvelio.app.remove.IxveLioApplication.instance.contentResolver) + " " + files.saveToGallery(picture, app.getString(R.string.app_name))!! + " " + out.size())
        val saved = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
        return IntArray(500_000).also { saved.getPixels(it, 0, 1000, 0, 0, 1000, 500) }.count { Color.red(it) > 80 }
    }
}
