/*
 * Shared steps for Robolectric journeys. splash() builds the splash screen, and home() and
 * screen() build each later screen from the intent the app started for it. pick() answers the
 * image picker with a generated picture, and waitFor() polls the main looper against a deadline.
 * started() drains Robolectric's queue of started activities, so each intent can be consumed only
 * once. Call splash() before home(), and call screen() only after the step that starts that
 * screen.
 */
package ixvelio.app.remove.journey

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.media.ImageFileHelper
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

// Steps of the app's own start (splash → home), screens as they are started, a gallery pick, bounded waits.
val app get() = RuntimeEnvironment.getApplication()
val files get() = GlobalContext.get().get<ImageFileHelper>()

fun idle(ms: Long = 10) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Polls for up to 10 s. Each round sleeps 20 ms and runs 10 ms of main-looper time, so background
 * work and posted UI updates both move on. On timeout, check() throws IllegalStateException naming
 * what was awaited.
 */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for: $what" }
        Thread.sleep(20); idle()
    }
}

fun splash(): SplashScreenActivity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get().also { idle(1000) }

fun home(): HomeActivity = screen(HomeActivity::class.java).also { idle(500) }

fun <T : Activity> screen(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

/** The next started activity that matches, waited for (earlier ones are skipped). */
fun started(what: String, match: (Intent) -> Boolean): Intent {
    var next: Intent? = null
    // generateSequence pulls intents until the queue returns null. firstOrNull stops at the first
    // match, so intents queued before it are dropped and those after it stay queued.
    waitFor("$what started") { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(match).also { next = it } != null }
    return next!!
}

fun started(cls: Class<*>) = started(cls.simpleName) { it.component?.className == cls.name }

/**
 * Stops at the first intent that has a component, so that intent and every one before it are
 * consumed.
 */
fun anyScreenStarted() = generateSequence { shadowOf(app).nextStartedActivity }.any { it.component != null }

/** Opens the picker as [intent] asks and hands it a blue w x h PNG as the gallery would (w = 0: cancelled). */
fun pick(intent: Intent, w: Int, h: Int) = pick(intent, if (w > 0) Bitmap.createBitmap(IntArray(w * h) { Color.BLUE }, w, h, Bitmap.Config.ARGB_8888) else null)

/**
 * The picture is written to picked.png in the cache dir, and that file's URI returns as the result
 * data for the intent the picker started for result. A null picture sends RESULT_CANCELED.
 */
fun pick(intent: Intent, picture: Bitmap?): ImagePickerActivity {
    val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()
    val file = File(app.cacheDir, "picked.png")
    picture?.let { file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    val result = if (picture != null) Activity.RESULT_OK else Activity.RESULT_CANCELED
    shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, result, Intent().setData(Uri.fromFile(file)))
    return picker
}

/**
 * Returns [width, height], or null when the file cannot be decoded.
 */
fun size(path: String) = BitmapFactory.decodeFile(path)?.let { listOf(it.width, it.height) }

inline fun <reified T> dialogs(a: FragmentActivity) = a.supportFragmentManager.fragments.filterIsInstance<T>()

fun click(a: Activity, id: Int) = click(a.window.decorView, id)

/**
 * requireViewById throws if id is not under root. idle() then runs the work the click posted.
 */
fun click(root: View, id: Int) { root.requireViewById<View>(id).performClick(); idle() }
