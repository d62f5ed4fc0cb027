/*
 * Checks that the Koin graph the application starts resolves each binding to a working object.
 * Objects are built from the graph and then checked: the API, each view model type, the
 * repositories, the HTTP cache, the base URL, the clock and the image loader. A second test checks
 * that resolveViewModel finds the right view model for an activity and for a bare
 * ViewModelStoreOwner.
 */
package app.di

import android.graphics.*
import android.os.Looper
import androidx.lifecycle.*
import app.api.RestServerInterface
import app.enhance.events.EnhanceImageViewModel
import app.home.events.HomeViewModel
import app.media.ImageFileHelper
import base.BaseViewModel
import cache.CacheManager
import coil.ImageLoader
import coil.request.*
import com.lyft.kronos.*
import editor.EditPhotoViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.SettingActivity
import network.ServiceCall
import okhttp3.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import premium.PremiumViewModel
import profile.ProfileViewModel
import remote.RegistrationRepository
import retrofit2.*
import tworepo.TwoRepoViewModel
import viewmodel.ViewModelResolverKt
import java.io.*
import kotlin.math.abs

/** The graph IxveLioApplication starts resolves every binding the app uses. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KoinGraphTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    @After fun tearDown() { stopKoin() }

    @Test fun everyBindingResolvesToAWorkingObject() {
        val api = koin.get<RestServerInterface>()
        // Both interface names must yield the very same Retrofit service object.
        assertSame(api, koin.get<ServiceCall>())
        for (type in listOf(BaseViewModel::class, HomeViewModel::class, ProfileViewModel::class, PremiumViewModel::class,
            EnhanceImageViewModel::class, EditPhotoViewModel::class)) {
            // Each type is asked for under its own class. The result must be of that type, share
            // the API and hold the application context.
            val vm = koin.get<BaseViewModel>(type)
            assertTrue(type.isInstance(vm))
            assertSame(api, vm.call)
            assertSame(app, vm.context.applicationContext)
        }
        assertSame(koin.get<ImageFileHelper>(), koin.get<TwoRepoViewModel>().imageFileHelper)
        koin.get<RegistrationRepository>()

        // The start ran CacheManager.initialize; the client caches HTTP there, up to 10 MB.
        koin.get<CacheManager>()
        val cache = koin.get<OkHttpClient>().cache!!
        // Expected: an HttpCache directory under the cache dir, already created, with a
        // 10,000,000-byte limit.
        assertEquals(listOf(File(app.cacheDir, "HttpCache"), 10_000_000L, true), listOf(cache.directory, cache.maxSize(), cache.directory.isDirectory))
        assertEquals(app.getString(R.string.base_endpoint), koin.get<Retrofit>().baseUrl().toString())
        // No NTP answer here: the clock falls back to the device time.
        assertTrue(abs(koin.get<KronosClock>().getCurrentTimeMs() - System.currentTimeMillis()) < 60_000)

        // A 30 by 20 PNG gives the image loader a known size to decode.
        val png = File(app.cacheDir, "a.png").apply { outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, it) } }
        val job = koin.get<ImageLoader>().enqueue(ImageRequest.Builder(app).data(png).build()).job
        val end = System.currentTimeMillis() + 10_000
        // Work posted to the main looper runs only when Robolectric idles it. The loop idles it
        // every 20 ms until the job completes or 10 s pass.
        while (!job.isCompleted && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // getCompleted throws while the job is still running, so a timeout fails here.
        val drawable = (job.getCompleted() as SuccessResult).drawable
        assertEquals(listOf(30, 20), listOf(drawable.intrinsicWidth, drawable.intrinsicHeight))
    }

    @Test fun resolveViewModelReturnsTheOwnersViewModel() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // For an activity, resolveViewModel must return the instance the activity already holds.
        assertSame(activity.getViewModelOrNull(), ViewModelResolverKt.resolveViewModel(activity, null, BaseViewModel::class, null))

        // An owner that is not a component resolves through the started Koin, in its own store.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        val vm = ViewModelResolverKt.resolveViewModel(owner, null, EditPhotoViewModel::class, null)
        // A second request returns the same instance, and the owner's store holds only that one.
        assertSame(vm, ViewModelResolverKt.resolveViewModel(owner, null, EditPhotoViewModel::class, null))
        assertSame(vm, owner.viewModelStore.keys().map { owner.viewModelStore[it] }.single())
    }
}
