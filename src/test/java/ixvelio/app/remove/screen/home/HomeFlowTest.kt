package ixvelio.app.remove.screen.home

import android.app.Activity
import android.content.Intent
import android.graphics.*
import android.view.View
import android.widget.Button
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialogs.RatingDialogFragment
import dialogs.ShareDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.journey.*
import ixvelio.app.remove.screen.developer.DeveloperActivity
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/** From the start, home's buttons, the picker, settings and the developer screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFlowTest {
    private val prefs get() = app.getSharedPreferences("snap_edit", 0)

    @Before fun setUp() { StubServer.start(); FirebaseAnalytics.events.clear() }

    @After fun tearDown() { stopKoin() }

    private fun events(prefix: String) = FirebaseAnalytics.events.map { it.name }.filter { it.startsWith(prefix) }

    private fun picker(home: HomeActivity, button: Int): Intent { click(home, button); return started(ImagePickerActivity::class.java) }

    @Test fun homeButtonsOpenThePickerForTheirFeature() {
        splash(); val home = home()
        val features = listOf(R.id.homeRemoveButton, R.id.homeAddPhotoButton, R.id.homeTryNowButton).map { picker(home, it).getStringExtra("FEATURE") }
        assertEquals(listOf("REMOVAL", "REMOVAL", "ENHANCE"), features)
        assertEquals(listOf("HOMEPAGE_CLICK_BUTTON_REMOVE", "HOMEPAGE_CLICK_ADD_PHOTO", "HOMEPAGE_CLICK_TRY_NOW"), events("HOMEPAGE_"))
    }

    @Test fun pickedImageOpensTheEditorOrTheEnhanceScreenAndACancelledOneReturnsHome() {
        splash(); val home = home()
        listOf(files.getTempFilePath(), files.getTempLargeFilePath()).forEach { File(it).delete() }
        val picker = pick(picker(home, R.id.homeRemoveButton), 3200, 1600)
        started(EditPhotoActivity::class.java)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(listOf(3000, 1500), size(files.getTempLargeFilePath())) // the original, down to the pro size
        assertEquals(listOf(1200, 600), size(files.getTempFilePath())) // the upload copy

        pick(picker(home, R.id.homeTryNowButton), 700, 900)
        started(EnhanceImageActivity::class.java)
        assertEquals(listOf(700, 900), size(files.getTempFilePath()))

        val cancelled = pick(picker(home, R.id.homeAddPhotoButton), 0, 0)
        waitFor("picker closed") { cancelled.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertFalse(anyScreenStarted() || home.isFinishing)
    }

    @Test fun homeLoadsItsBannerOnceAfterTheConfigFetch() {
        for (on in listOf(false, true)) { // ads on, with the home banner's own flag off, then on
            FirebaseRemoteConfig.getInstance().run {
                setDefaultsAsync(all.mapValues { it.value.asString() as Any } + mapOf("VERSION_ENABLE_ADMOB" to "2.0.1",
                    "NATIVE_ADS" to """{"enable":true,"home_banner":$on}"""))
            }
            MobileAds.calls.clear()
            splash(); val home = home()
            val banner = home.requireViewById<View>(R.id.homeBanner)
            if (on) waitFor("banner shown") { banner.visibility == View.VISIBLE }
            idle(10_000) // past the fetch timeout too
            assertEquals(on, banner.visibility == View.VISIBLE)
            assertEquals(listOf("load native " + home.getString(R.string.admob_native_ads_home)).filter { on },
                MobileAds.calls.filter { it.startsWith("load native") })
        }
    }

    @Test fun watermarkSwitchIsStoredAndTheNextSaveFollowsIt() {
        val settings = settings()
        assertTrue(settings.binding.settingSwitch.isChecked)
        click(settings, R.id.settingWatermark)
        assertFalse(prefs.getBoolean("enable_watermark", true))
        assertFalse(Robolectric.buildActivity(SettingActivity::class.java).setup().get().binding.settingSwitch.isChecked)
        assertEquals(0, watermarkPixels())
        click(settings, R.id.settingWatermark)
        assertTrue(watermarkPixels() > 100)
    }

    @Test fun settingsShareRateBackAndDeveloperBack() {
        val settings = settings()
        click(settings, R.id.settingShare)
        click(dialogs<ShareDialogFragment>(settings).single().requireView(), R.id.shareButton)
        val shared = started("share") { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=ixvelio.app.remove"))
        click(settings, R.id.settingRate)
        click(dialogs<RatingDialogFragment>(settings).single().requireView(), R.id.ratingSubmit)
        assertEquals("market://details?id=ixvelio.app.remove", started("store") { it.action == Intent.ACTION_VIEW }.dataString)
        assertEquals(listOf("SETTING_CLICK_SHARE", "SETTING_CLICK_RATE"), events("SETTING_"))

        settings.binding.settingTitle.performLongClick()
        val developer = screen(DeveloperActivity::class.java)
        listOf(settings.requireViewById<Button>(R.id.settingBack), developer.requireViewById<Button>(R.id.developerBack))
            .forEach { assertEquals(app.getColor(R.color.brand), it.currentTextColor) } // readable on the white screen
        click(developer, R.id.developerBack)
        click(settings, R.id.settingBack)
        assertTrue(developer.isFinishing && settings.isFinishing)
    }

    private fun settings(): SettingActivity {
        splash(); click(home(), R.id.homeSettingsButton)
        return screen(SettingActivity::class.java)
    }

    /** Saves a dark blue picture as the editor does; counts the light pixels in the gallery's copy. */
    private fun watermarkPixels(): Int {
        val picture = Bitmap.createBitmap(IntArray(500_000) { Color.rgb(20, 40, 160) }, 1000, 500, Bitmap.Config.ARGB_8888)
        val saved = files.saveToGallery(picture, app.getString(R.string.app_name))!!
        val image = app.contentResolver.openInputStream(saved.uri).use { BitmapFactory.decodeStream(it) }
        return IntArray(500_000).also { image.getPixels(it, 0, 1000, 0, 0, 1000, 500) }.count { Color.red(it) > 80 }
    }
}
