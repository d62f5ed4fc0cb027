/*
 * Starts StubServer, runs the app from SplashScreenActivity under Robolectric with native
 * graphics, follows the intent the splash started into HomeActivity, and writes what home draws to
 * a PNG. The main looper is advanced by fixed amounts rather than polled. The splash must
 * therefore start home within one second, and home must finish its loading within six.
 */
package ixvelio.app.remove

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** The start (README): stand-in server up, the app from the manifest, splash followed to home, a PNG of home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    /**
     * Stops the global Koin context after each test, so the next test in this JVM can start its
     * own.
     */
    @After fun stop() { stopKoin() }

    @Test fun start() {
        StubServer.start()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next = shadowOf(splash).nextStartedActivity
        // Home is built from the very intent the splash started, so any extras the splash put on
        // it reach home as they would in the app.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val root = home.window.decorView
        // The bitmap takes the decor view's laid-out size, which setup() and the idling above gave
        // it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screenshots on the first run. The path is relative to the test's
        // working directory.
        val out = File("target/screenshots/home.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("home screen: ${out.absolutePath}")
    }
}
