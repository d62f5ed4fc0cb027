package ixvelio.app.remove.screen.enhance

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ClipDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import dialog.SavedImageDialog
import dialogs.EnhanceTierDialog
import dialogs.MessageDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** Issue 8: the enhance screen, from the picker to save and new image, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EnhanceImageActivityTest {
    @Before fun setUp() { StubServer.start(); StubServer.reset() }
    @After fun tearDown() { StubServer.reset(); stopKoin() }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /** Picks the image for enhance (grey 200x150 with two blocks, the stand-in's faces) and opens the screen the picker starts. */
    private fun pickAndOpen(picked: Bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.GRAY)
        Canvas(this).drawRect(60f, 40f, 100f, 90f, Paint().apply { color = Color.RED })
        Canvas(this).drawRect(130f, 30f, 170f, 60f, Paint().apply { color = Color.BLUE })
    }): EnhanceImageActivity {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        file.outputStream().use { picked.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java,
            Intent().putExtra("FEATURE", "ENHANCE")).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor("picker opens the enhance screen") { picker.isFinishing }
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(EnhanceImageActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(EnhanceImageActivity::class.java, next).setup().get()
    }

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun EnhanceImageActivity.after() = binding!!.comparisonView.afterBitmap

    private fun EnhanceImageActivity.waitEnhanced() = waitFor("enhanced") {
        binding!!.saveButton.isEnabled && !viewModel.loadingFlow.value && v<ImageView>(R.id.afterImageViewId).drawable is ClipDrawable &&
            viewModel.loadingDialogState.value == app.common.LoadingDialogState.Hide
    }

    private fun EnhanceImageActivity.waitAfterChanged(what: String, old: Bitmap?) =
        waitFor(what) { after().let { it != null && it !== old } && !viewModel.loadingFlow.value }

    private inline fun <reified T : DialogFragment> EnhanceImageActivity.dialog() =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    @Test fun enhanceCompareChooseModelSaveAndNewImage() {
        val screen = pickAndOpen()
        screen.waitEnhanced()
        // x2 from the stand-in server, shown as the after side; the loading dialog is gone
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.dialog<dialog.TitledLoadingDialog>())
        val enhanced = screen.after()!!
        assertEquals(400 to 300, enhanced.width to enhanced.height)
        val afterView = screen.v<ImageView>(R.id.afterImageViewId)
        val clip = afterView.drawable as ClipDrawable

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
        assertEquals(400 to 300, screen.after()!!.let { it.width to it.height })
        assertFalse(screen.after()!!.sameAs(enhanced))

        // Save (standard) writes the image and shows the saved-image dialog
        screen.binding!!.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.dialog<EnhanceTierDialog>()!!.requireView().findViewById<View>(R.id.tierStandard)!!.performClick()
        waitFor("saved") { screen.dialog<SavedImageDialog>() != null }
        val saved = screen.viewModel.savedImageUri!!.uri
        val written = screen.contentResolver.openInputStream(saved)!!.use { android.graphics.BitmapFactory.decodeStream(it) }
        assertEquals(400 to 300, written.width to written.height)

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
        assertEquals(400 to 300, screen.after()!!.let { it.width to it.height })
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
    }
}
