package ixvelio.app.remove.screen.enhance

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ClipDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import app.enhance.events.EnhanceImageViewModel
import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialog.SavedImageDialog
import dialogs.EnhanceTierDialog
import dialogs.MessageDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.journey.click
import ixvelio.app.remove.journey.home
import ixvelio.app.remove.journey.pick
import ixvelio.app.remove.journey.screen
import ixvelio.app.remove.journey.splash
import ixvelio.app.remove.journey.started
import ixvelio.app.remove.network.model.AdditionFaceResponse
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.time.Duration

/** The enhance screen, from the app's start (home, try now, the picker) to save and new image, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EnhanceImageActivityTest {
    @Before fun setUp() { StubServer.start(); StubServer.reset(); MobileAds.calls.clear() }
    @After fun tearDown() { StubServer.reset(); stopKoin() }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /** Home's "try now", then the picked image (white 300x200, a red rectangle and a green circle: the stand-in's faces). */
    private fun pickAndOpen(picked: Bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        Canvas(this).drawRect(30f, 40f, 120f, 160f, Paint().apply { color = Color.RED })
        Canvas(this).drawCircle(210f, 100f, 50f, Paint().apply { color = Color.GREEN })
    }): EnhanceImageActivity {
        splash(); click(home(), R.id.homeTryNowButton)
        pick(started(ImagePickerActivity::class.java), picked)
        return screen(EnhanceImageActivity::class.java)
    }

    /** Pro in the save dialog. */
    private fun EnhanceImageActivity.savePro() {
        binding!!.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog<EnhanceTierDialog>()!!.requireView().findViewById<View>(R.id.tierPro)!!.performClick()
    }

    private fun Int.rgb() = listOf(Color.red(this), Color.green(this), Color.blue(this)).map { it / 128 }

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun EnhanceImageActivity.after() = binding!!.comparisonView.afterBitmap

    private fun EnhanceImageActivity.waitEnhanced() = waitFor("enhanced") {
        binding!!.saveButton.isEnabled && !viewModel.loadingFlow.value && v<ImageView>(R.id.afterImageViewId).drawable is ClipDrawable &&
            viewModel.loadingDialogState.value == app.common.LoadingDialogState.Hide
    }

    private fun EnhanceImageActivity.waitAfterChanged(what: String, old: Bitmap?) =
        waitFor(what) { after().let { it != null && it !== old } && !viewModel.loadingFlow.value }

    /** Changes the faces of the last enhance answer, as the view model keeps them. */
    @Suppress("UNCHECKED_CAST")
    private fun EnhanceImageActivity.answer(change: (List<AdditionFaceResponse>) -> List<AdditionFaceResponse>) =
        EnhanceImageViewModel::class.java.getDeclaredField("additionalFaces").apply { isAccessible = true }
            .let { it.set(viewModel, change(it.get(viewModel) as List<AdditionFaceResponse>)) }

    private inline fun <reified T : DialogFragment> EnhanceImageActivity.dialog() =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    @Test fun enhanceCompareChooseModelSaveAndNewImage() {
        // Ads on, user unpaid: the view model asks the remote config while the screen starts
        FirebaseRemoteConfig.getInstance().run { setDefaultsAsync(all.mapValues { it.value.asString() as Any } + ("VERSION_ENABLE_ADMOB" to "2.0.1")) }
        val screen = pickAndOpen()
        screen.waitEnhanced()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.dialog<dialog.TitledLoadingDialog>())
        // x2 by the app's zoom factor, from the picked image, shown as the after side
        val enhanced = screen.after()!!
        assertEquals(600 to 400, enhanced.width to enhanced.height)
        assertEquals(listOf(1, 0, 0), enhanced.getPixel(150, 200).rgb())
        val afterView = screen.v<ImageView>(R.id.afterImageViewId)
        val clip = afterView.drawable as ClipDrawable

        // At zoom 1 both images show in the compare area: before (red) left of the split, after (green) right of it
        val area = screen.binding!!.comparisonView.let { v ->
            Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        }
        val scale = area.width / 600f
        assertEquals(listOf(1, 0, 0), area.getPixel((150 * scale).toInt(), (200 * scale).toInt()).rgb())
        assertEquals(listOf(0, 1, 0), area.getPixel((420 * scale).toInt(), (200 * scale).toInt()).rgb())

        // The slider moves the split
        val seekBar = screen.v<SeekBar>(R.id.seekbar)
        val level = clip.level
        val split = screen.v<View>(R.id.flAfter).clipBounds
        seekBar.progress = 20
        assertNotEquals(level, clip.level)
        assertNotEquals(split, screen.v<View>(R.id.flAfter).clipBounds)

        // Two faces (whole image + face thumbnails), three models; another model blends into the result
        assertEquals(3, screen.binding!!.facesContainer.childCount)
        assertEquals(3, screen.optionViews.count { it.visibility == View.VISIBLE })
        screen.optionViews[1].performClick()
        screen.waitAfterChanged("model 2 blended", enhanced)
        assertEquals(600 to 400, screen.after()!!.let { it.width to it.height })
        assertFalse(screen.after()!!.sameAs(enhanced))

        // Save (standard) writes the image and shows the saved-image dialog
        screen.binding!!.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.dialog<EnhanceTierDialog>()!!.requireView().findViewById<View>(R.id.tierStandard)!!.performClick()
        waitFor("saved") { screen.dialog<SavedImageDialog>() != null }
        val saved = screen.viewModel.savedImageUri!!.uri
        val written = screen.contentResolver.openInputStream(saved)!!.use { android.graphics.BitmapFactory.decodeStream(it) }
        assertEquals(600 to 400, written.width to written.height)

        // Pro, ads on: the rewarded ad first, the save after its reward
        screen.dialog<SavedImageDialog>()!!.dismiss()
        screen.savePro()
        waitFor("saved after the reward") { screen.viewModel.savedImageUri!!.uri != saved && screen.dialog<SavedImageDialog>() != null }
        assertTrue("show rewarded" in MobileAds.calls)

        // New image: the picker opens; once it is back, this screen is empty
        screen.dialog<SavedImageDialog>()!!.requireView().findViewById<View>(R.id.savedNewImage)!!.performClick()
        val newPick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, newPick.intent.component?.className)
        shadowOf(screen).receiveResult(newPick.intent, Activity.RESULT_CANCELED, null)
        waitFor("emptied") { !screen.binding!!.saveButton.isEnabled }
        assertNull(screen.after())
        assertNull(afterView.drawable)
        assertEquals(0, screen.binding!!.facesContainer.childCount)
        assertNull(screen.viewModel.editedBitmapFlow.value)
    }

    @Test fun failedEnhanceShowsErrorAndRetriesAtSameScale() {
        StubServer.dropConnections()
        val screen = pickAndOpen()
        waitFor("error dialog") { screen.dialog<MessageDialog>() != null }
        assertNull(screen.after())
        StubServer.reset()
        screen.dialog<MessageDialog>()!!.requireView().findViewById<View>(R.id.messagePositive)!!.performClick()
        screen.waitEnhanced()
        assertEquals(600 to 400, screen.after()!!.let { it.width to it.height })
    }

    @Test fun largeImageStaysAtItsSizeAndFacesBlendInPlace() {
        // Longer side over upscale_max_image_size (1000): no upscale, face boxes at zoom 1
        val screen = pickAndOpen(Bitmap.createBitmap(1100, 400, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.GRAY)
            Canvas(this).drawRect(300f, 100f, 400f, 250f, Paint().apply { color = Color.rgb(40, 40, 160) })
        })
        screen.waitEnhanced()
        val enhanced = screen.after()!!
        assertEquals(1100 to 400, enhanced.width to enhanced.height)
        // Model 3 changes the face and nothing around it
        screen.optionViews[2].performClick()
        screen.waitAfterChanged("model 3", enhanced)
        val chosen = screen.after()!!
        assertNotEquals(enhanced.getPixel(350, 175), chosen.getPixel(350, 175))
        assertEquals(enhanced.getPixel(100, 300), chosen.getPixel(100, 300))
        // Tapping the face compares that face; the whole image brings the blended result back
        screen.binding!!.facesContainer.getChildAt(1).performClick()
        screen.waitAfterChanged("face", chosen)
        assertEquals(100 to 150, screen.after()!!.let { it.width to it.height })
        assertEquals(100, screen.viewModel.enhancedBitmapFlow.value!!.width)
        val face = screen.after()
        screen.binding!!.facesContainer.getChildAt(0).performClick()
        screen.waitAfterChanged("whole", face)
        assertTrue(screen.after()!!.sameAs(chosen))

        // An answer whose face has one variant only, and a face without an id: model 3 leaves that face as it is, and the
        // whole image, with no variant 3 to blend, is the enhanced one
        screen.answer { faces -> faces.map { it.copy(faces = it.faces!!.take(1)) } + AdditionFaceResponse(null, faces[0].faces, faces[0].box) }
        screen.binding!!.facesContainer.getChildAt(1).performClick()
        screen.optionViews[2].performClick()
        waitFor("model 3 of the face") { !screen.viewModel.loadingFlow.value }
        shadowOf(Looper.getMainLooper()).idle()
        screen.binding!!.facesContainer.getChildAt(0).performClick()
        waitFor("whole") { !screen.viewModel.loadingFlow.value }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.after()!!.sameAs(enhanced))
        // One model: one option left
        screen.viewModel.faceStatesState.value = EnhanceImageViewModel.AdditionalFaceState(1, screen.viewModel.faceStatesFlow.value.faces)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), screen.optionViews.map { it.visibility })

        // Pro, ads off, user unpaid: the plans first, nothing saved
        screen.savePro()
        assertEquals("select_enhance_download_popup", started(PremiumPlanActivity::class.java).getStringExtra("source"))
        assertNull(screen.viewModel.savedImageUri)
    }
}
