/*
 * Drives the remove-objects editor from the app's start through ImagePickerActivity with a
 * 2400x1500 picture, against StubServer. It checks detection, removal, undo/redo, brush erasing,
 * gallery saves per quality, error retries and the purchase path. Server failure modes, MobileAds
 * calls, AdsService statics, billing test purchases and the premium flag outlive a test, so
 * clean() resets them before and after each one. at() classifies pixels as ground, red or blue.
 * Coordinates in shown() are the picture's halved, because the screen shows it at 1200x750. Each
 * save is captured by registering a stream for the next MediaStore id before the tier is picked.
 */
package ixvelio.app.remove.screen.editor

import android.app.Activity
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.v_2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import datastore.dataStore
import dialog.ConfirmDialog
import dialog.SavedImageDialog
import dialogs.MessageDialog
import dialogs.TierBottomSheet
import editor.EditPhotoViewModel
import editor.ImageQuality.BEST
import editor.ImageQuality.HIGH
import editor.ImageQuality.NORMAL
import ixvelio.app.remove.R
import ixvelio.app.remove.journey.click
import ixvelio.app.remove.journey.home
import ixvelio.app.remove.journey.pick
import ixvelio.app.remove.journey.screen
import ixvelio.app.remove.journey.splash
import ixvelio.app.remove.journey.started
import ixvelio.app.remove.network.model.ObjectType
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity.IntentForResult
import premium.PremiumManager
import stubserver.StubServer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.time.Duration
import kotlin.math.abs

/** The remove-objects editor, from the app's start, against the stand-in server; High / Pro behind a reward or a purchase. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EditPhotoActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var editor: EditPhotoActivity
    /**
     * The cast fails if the activity has no view model or one of another type, so read this only
     * after openEditor().
     */
    private val vm get() = editor.getViewModelOrNull() as EditPhotoViewModel
    /**
     * Background colour of the picked picture. at() calls a pixel ground when each channel is
     * within 12 of it.
     */
    private val ground = Color.rgb(112, 144, 96)

    /**
     * clean() runs after StubServer.start(), so each test begins with no failure mode set on the
     * server.
     */
    @Before fun setUp() { StubServer.start(); clean() }

    @After fun tearDown() { clean(); stopKoin() }

    /** The server's failure modes and the ad service's statics (shared by every test in this JVM). */
    private fun clean() {
        StubServer.reset(); MobileAds.calls.clear(); AdsService.adCount = 0
        AdsService.interstitialOnRemove = null; AdsService.interstitialOnSave = null; AdsService.interstitialOnEnhance = null
        BillingClient.clearTestPurchases(); premium(false)
    }

    /**
     * Writes the premium flag straight into the app's preferences DataStore, blocking until the
     * edit completes.
     */
    private fun premium(on: Boolean) = runBlocking { app.dataStore.edit { it[PremiumManager.IS_PREMIUM_KEY] = on } }

    @Test fun removeObjectsJourney() {
        val rc = FirebaseRemoteConfig.getInstance()
        // Keeps every current remote-config value as a string default and overrides the two keys.
        // With this INTERSTITIAL_ADS setting, the test expects no interstitial after the first
        // removal and one after the second.
        rc.setDefaultsAsync(rc.all.mapValues { it.value.asString() as Any } + mapOf("VERSION_ENABLE_ADMOB" to "2.0.1",
            "INTERSTITIAL_ADS" to """{"enable":true,"after_remove_times":1,"on_click_save":false,"on_enhancing":false}"""))
        openEditor()
        click(R.id.btnAuto)
        waitFor("two objects") { objects().size == 2 }
        assertTrue(find<View>(R.id.detectedObjectsView).isShown)
        assertEquals(setOf(ObjectType.person, ObjectType.other), objects().map { it.tag }.toSet())
        // (850, 375) lies in the blue shape halved: x 1500..1900 becomes 750..950, and y 300..1200
        // becomes 150..600.
        assertEquals("blue", shown().at(850, 375))
        objects().first { it.tag == ObjectType.person }.performClick()
        click(R.id.btnRemove)
        waitFor("person erased on screen") { shown().at(850, 375) == "ground" }
        // (310, 320) lies in the red shape halved (280..340 x 300..340), so removing the person
        // left the red shape in place.
        assertEquals("red", shown().at(310, 320))
        click(R.id.btnUndo)
        assertEquals("blue", shown().at(850, 375))
        click(R.id.btnRedo)
        assertEquals("ground", shown().at(850, 375))
        // Undo and redo did not count as another removal, so no interstitial has shown yet.
        assertFalse(MobileAds.calls.contains("show interstitial"))

        // A brush stroke over the red shape.
        click(R.id.btnBrush)
        val image = find<ImageView>(R.id.imageView)
        val bitmap = shown()
        // Each point is given in shown-bitmap pixels, scaled to the drawable's intrinsic size and
        // then mapped through the ImageView's matrix into view coordinates, which is what
        // brushView receives. The stroke runs from x 250 to 370 at y 320, across the red shape's
        // 280..340.
        listOf(MotionEvent.ACTION_DOWN to 250f, MotionEvent.ACTION_MOVE to 310f, MotionEvent.ACTION_UP to 370f).forEach { (action, x) ->
            val p = floatArrayOf(x * image.drawable.intrinsicWidth / bitmap.width, 320f * image.drawable.intrinsicHeight / bitmap.height)
            image.imageMatrix.mapPoints(p)
            find<View>(R.id.brushView).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0))
        }
        click(R.id.btnErase)
        waitFor("stroke erased") { shown().at(310, 320) == "ground" }
        assertEquals("ground", shown().at(850, 375))
        // The brush erase is the second removal.
        waitFor("interstitial after the 2nd removal") { MobileAds.calls.contains("show interstitial") }

        click(R.id.btnBack) // unsaved edits: asks first
        // single() fails unless exactly one ConfirmDialog is attached.
        val confirm = dialogs<ConfirmDialog>().single()
        assertFalse(editor.isFinishing)
        confirm.dismiss()

        // Standard is written to gallery id 1 at 1200x750, the shown size, with both erasures in
        // it.
        val standard = save(R.id.rowStandard, 1)
        assertEquals(listOf(1200, 750), listOf(standard.width, standard.height))
        assertEquals(listOf("ground", "ground"), listOf(standard.at(850, 375), standard.at(310, 320)))
        // The last MediaStore insert must go to Pictures/<app name> as a JPEG.
        assertEquals(listOf("Pictures/" + app.getString(R.string.app_name), "image/jpeg"), shadowOf(app.contentResolver).insertStatements.last()
            .contentValues.let { listOf(it.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), it.getAsString(MediaStore.MediaColumns.MIME_TYPE)) })
        assertFalse(find<View>(R.id.btnUndo).isEnabled) // undo is off right after a save
        dialogs<SavedImageDialog>().forEach { it.dismiss() }

        // HIGH, ads on, user unpaid: a rewarded ad first. Closed without its reward, it saves nothing.
        AdsService.rewardedAdOnSave = object : c7.b_2() {
            var callback: v_2? = null
            override fun b(callback: v_2) { this.callback = callback }
            // c hands s6.FullScreen.show the callback that b kept, and does not pass listener on.
            override fun c(activity: Activity, listener: OnUserEarnedRewardListener) = s6.FullScreen.show("rewarded", { callback }, null)
        }
        // Insert count before the HIGH attempt, so the check after it proves nothing was written.
        val saves = shadowOf(app.contentResolver).insertStatements.size
        pickTier(R.id.rowHigh); idle()
        assertTrue("show rewarded" in MobileAds.calls)
        assertEquals(saves, shadowOf(app.contentResolver).insertStatements.size)
        // Pro with the reward: the 2400 x 1500 original, with the preview's erasures applied by the server.
        val pro = save(R.id.rowBest, 2)
        assertEquals(listOf(2400, 1500), listOf(pro.width, pro.height))
        assertEquals(listOf("ground", "ground"), listOf(pro.at(1700, 750), pro.at(620, 640)))
        click(R.id.btnBack)
        // With no edits since the last save, back finishes at once instead of asking first.
        assertTrue(editor.isFinishing)
    }

    @Test fun everyErrorRetriesTheFailedAction() {
        openEditor()
        premium(true) // High saves at once (set after the start, which takes it from the billing purchases)
        // The next server call fails at the connection level, which retry() matches by the
        // no-connection title.
        StubServer.dropConnections()
        click(R.id.btnAuto)
        retry(R.string.popup_error_no_connection_title)
        waitFor("objects after retry") { objects().size == 2 }

        objects().first { it.tag == ObjectType.person }.performClick()
        // A 404 from the server surfaces as the unknown-error dialog.
        StubServer.failWith(404)
        click(R.id.btnRemove)
        retry(R.string.popup_error_unknown_title)
        waitFor("erased after retry") { shown().at(850, 375) == "ground" }

        // The gallery's write fails on the large save: an error, and the edits are still unsaved
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
            object : OutputStream() { override fun write(b: Int) = throw IOException("no space left") })
        pickTier(R.id.rowHigh)
        waitFor("error dialog") { dialogs<MessageDialog>().isNotEmpty() }
        assertFalse(vm.saved)
        dialogs<MessageDialog>().single().dismiss(); idle()

        // This 404 hits the HIGH save's server call. After the retry, gallery id 2 catches the
        // write.
        StubServer.failWith(404)
        val gallery = gallery(2)
        pickTier(R.id.rowHigh)
        retry(R.string.popup_error_unknown_title)
        waitFor("saved after retry") { dialogs<SavedImageDialog>().isNotEmpty() }
        // At 1920 wide the scale is 0.8, so the blue shape spans x 1200..1520 and y 240..960, and
        // (1360, 600) falls inside it.
        val high = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size())
        assertEquals(listOf(1920, "ground"), listOf(high.width, high.at(1360, 600))) // the original scaled to 1920, the person erased
    }

    @Test fun highWithAdsOffSavesOnlyAfterAPurchase() {
        openEditor()
        val out = gallery(1)
        pickTier(R.id.rowHigh)
        var plans: IntentForResult? = null
        // The plans screen is started for result. Its intent is kept so the result can be sent
        // back by hand.
        waitFor("premium screen") { shadowOf(editor).nextStartedActivityForResult?.also { plans = it } != null }
        assertEquals("select_tier_popup", plans!!.intent.getStringExtra("source"))
        val premium = Robolectric.buildActivity(PremiumPlanActivity::class.java, plans!!.intent).setup().get()
        // With no test purchase, the billing client refuses, so the plans screen stays open.
        premium.binding.btnContinue.performClick(); idle() // unpaid: the billing stand-in refuses
        assertFalse(premium.isFinishing)
        // An unacknowledged yearly purchase is added to the billing client's test purchases, so
        // the next Continue succeeds.
        BillingClient.addTestPurchase(Purchase(JSONObject().put("productId", "ixvelio_premium_yearly").put("purchaseToken", "token")
            .put("purchaseTime", System.currentTimeMillis()).put("packageName", app.packageName).put("acknowledged", false).toString(), "signature"))
        premium.binding.btnContinue.performClick()
        waitFor("bought") { premium.isFinishing }
        // Nothing is written until the editor receives the plans screen's result.
        assertEquals(0, out.size())
        // The two activities were built separately, so the plans screen's result code and intent
        // are handed to the editor here.
        shadowOf(editor).receiveResult(plans!!.intent, shadowOf(premium).resultCode, shadowOf(premium).resultIntent)
        waitFor("saved-image dialog") { dialogs<SavedImageDialog>().isNotEmpty() }
        assertEquals(1920, BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()).width)
    }

    /** Save tiers offered by the large file's longest side: HIGH over 1200, BEST over 1920. */
    @Test fun qualitiesFollowTheLargeFileSize() {
        // For a 100 x side original, the longest side is side. 1200 offers NORMAL only, 1920 adds
        // HIGH and 1921 adds BEST, so each bound is tested on both sides.
        mapOf(1200 to listOf(NORMAL), 1920 to listOf(NORMAL, HIGH), 1921 to listOf(NORMAL, HIGH, BEST)).forEach { (side, expected) ->
            val model = GlobalContext.get().get<EditPhotoViewModel>()
            model.bitmapHandler.setOriginalBitmap(Bitmap.createBitmap(100, side, Bitmap.Config.ARGB_8888))
            model.bitmapHandler.setUploadBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888))
            model.loadInitialBitmap()
            // loadInitialBitmap works asynchronously, so the tiers are read only once editedBitmap
            // is set.
            waitFor("loaded") { model.editedBitmap.value != null }
            assertEquals("side $side", expected, model.imageQualities)
        }
    }

    /** From the app's start, "Remove objects" picks a 2400 x 1500 picture on a coloured ground with a tall blue shape (person) and a small wide red one (other). */
    private fun openEditor() {
        val picture = Bitmap.createBitmap(2400, 1500, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply {
            drawColor(ground)
            drawRect(1500f, 300f, 1900f, 1200f, Paint().apply { color = Color.rgb(32, 64, 192) })
            drawRect(560f, 600f, 680f, 680f, Paint().apply { color = Color.rgb(208, 32, 32) })
        }
        // Home is built from the intent the splash started, and the picker from the one home
        // started on the tap.
        splash(); click(home(), R.id.homeRemoveButton)
        pick(started(ImagePickerActivity::class.java), picture)
        editor = screen(EditPhotoActivity::class.java)
        // Needs both a drawable and a laid-out width, because shown() and the brush mapping depend
        // on them.
        waitFor("image shown") { find<ImageView>(R.id.imageView).drawable != null && find<View>(R.id.imageView).width > 0 }
    }

    /** Picks a tier in the save sheet; returns the image written to the gallery. */
    private fun save(row: Int, id: Int): Bitmap {
        // The stream is registered before the sheet opens, so the save's write lands in it.
        val out = gallery(id)
        pickTier(row)
        waitFor("saved-image dialog") { dialogs<SavedImageDialog>().isNotEmpty() }
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
    }

    /** The gallery's next entry: content://media/external/images/media/<id>. */
    private fun gallery(id: Int) = ByteArrayOutputStream().also {
        // Makes the next insert get this id, so its URI is the one the stream is registered for.
        shadowOf(app.contentResolver).setNextDatabaseIdForInserts(id)
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toLong()), it)
    }

    private fun pickTier(row: Int) {
        // click() idles after the tap, so TierBottomSheet is attached when it is looked up by tag.
        click(R.id.btnSave)
        (editor.supportFragmentManager.findFragmentByTag("TierBottomSheet") as TierBottomSheet).requireView().findViewById<View>(row)!!.performClick()
    }

    /**
     * Clears the failure mode before pressing the positive button, so the retried call reaches a
     * working server. The title shows which error was raised.
     */
    private fun retry(title: Int) {
        waitFor("error dialog") { dialogs<MessageDialog>().isNotEmpty() }
        val dialog = dialogs<MessageDialog>().single()
        assertEquals(editor.getString(title), dialog.title)
        StubServer.reset()
        dialog.requireView().findViewById<View>(R.id.messagePositive)!!.performClick()
        idle()
    }

    private inline fun <reified T> dialogs() = editor.supportFragmentManager.fragments.filterIsInstance<T>()
    private fun <T : View> find(id: Int): T = editor.findViewById<T>(id)!!
    private fun click(id: Int) { find<View>(id).performClick(); idle() }
    private fun objects() = find<LinearLayout>(R.id.objectsList).children.toList()
    private fun shown() = (find<ImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /**
     * Within 12 of ground on each of R, G and B (shifts 16, 8, 0) counts as ground. For example,
     * 120,140,100 against 112,144,96 differs by 8, 4 and 4, so it is ground. Otherwise the pixel
     * is red or blue by a strong and a weak channel, and anything else is returned as its RGB in
     * hex.
     */
    private fun Bitmap.at(x: Int, y: Int): String {
        val p = getPixel(x, y)
        return when {
            listOf(16, 8, 0).all { abs((p shr it and 255) - (ground shr it and 255)) <= 12 } -> "ground"
            Color.red(p) > 150 && Color.blue(p) < 100 -> "red"
            Color.blue(p) > 150 && Color.red(p) < 100 -> "blue"
            else -> "#%06x".format(p and 0xFFFFFF)
        }
    }

    /**
     * Gives a 20 s deadline, twice the shared helper's, sleeping 20 ms before each 10 ms of looper
     * time.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for: $what" }
            Thread.sleep(20)
            idle()
        }
    }
}
