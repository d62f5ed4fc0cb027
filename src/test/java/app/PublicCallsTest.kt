/*
 * Exercises the public helpers no screen reaches, on input built inside each test. The helpers
 * covered are the cache rules, the cache source and sink wrappers, the Retrofit proxy handler, the
 * NTP-backed clock, the AppController singleton and FlagLayout. The Retrofit instance comes from
 * the Koin graph the application has already started.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Kronos's SntpService, which SyncedClock takes, is internal
package app

import app.network.*
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.widget.FlagLayout
import cache.*
import clock.SyncedClock
import com.lyft.kronos.*
import com.lyft.kronos.internal.ntp.SntpService
import ixvelio.app.remove.R
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.cache.CacheRequest
import okio.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.*
import org.robolectric.*
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import java.io.IOException
import java.lang.reflect.Proxy

/** The public calls no screen uses, each on input made here. */
@RunWith(RobolectricTestRunner::class)
class PublicCallsTest {
    /**
     * Koin is global, and starting it twice throws, so each test's application needs it stopped
     * first.
     */
    @After fun tearDown() { stopKoin() }

    /**
     * Builds a GET request and a matching response with the given status code. Either side gets a
     * Cache-Control header only when its directives are non-null, and CacheStrategy.isCacheable
     * judges the pair.
     */
    private fun cacheable(code: Int, directives: String? = null, requestDirectives: String? = null): Boolean {
        val request = Request.Builder().url("http://127.0.0.1/").apply { requestDirectives?.let { header("Cache-Control", it) } }.build()
        return CacheStrategy.isCacheable(Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("m")
            .apply { directives?.let { header("Cache-Control", it) } }.build(), request)
    }

    /**
     * In order: a plain 200 is cacheable; no-store on the response or on the request blocks it; a
     * 500 is not cached; a 302 needs max-age=60 to be cacheable.
     */
    @Test fun isCacheableByCodeAndDirectives() {
        // A temporary redirect (302) only with explicit freshness or visibility.
        assertEquals(listOf(true, false, false, false, false, true), listOf(cacheable(200), cacheable(200, "no-store"),
            cacheable(200, null, "no-store"), cacheable(500), cacheable(302), cacheable(302, "max-age=60")))
    }

    /**
     * The source must copy every byte it reads into the cache buffer, and abort the cache request
     * when upstream fails. The sink must report only its first IOException.
     */
    @Test fun cacheSourceAndSinkPassBytesAndFailures() {
        var aborted = 0
        val cacheRequest = object : CacheRequest { override fun body() = Buffer(); override fun abort() { aborted++ } }
        val cached = Buffer()
        val source = CacheWritingSource(Buffer().writeUtf8("hello cache"), cacheRequest, cached)
        assertEquals("hello cache", source.buffer().readUtf8())
        assertEquals("hello cache", cached.readUtf8())
        assertEquals(0, aborted)
        // Delegation keeps all of Buffer but read, which throws, so the first readByte fails and
        // the abort count goes from 0 to 1.
        val broken = CacheWritingSource(object : Source by Buffer() { override fun read(sink: Buffer, byteCount: Long) = throw IOException() }.buffer(), cacheRequest, cached)
        assertThrows(IOException::class.java) { broken.buffer().readByte() }
        assertEquals(1, aborted)

        val failing = object : Sink {
            override fun write(source: Buffer, byteCount: Long) = throw IOException("disk full")
            override fun flush() = throw IOException("disk full")
            override fun timeout() = Timeout.NONE
            override fun close() {}
        }
        val errors = mutableListOf<IOException>()
        val sink = FaultHidingSink(failing) { errors += it; zc.k_2.a }
        val data = Buffer().writeUtf8("0123456789")
        // Trace: data holds 10 bytes. The first write fails, is reported, and takes nothing. The
        // second write skips the sink and drops 4 bytes, leaving 6. Flush and close stay silent,
        // so errors holds one message.
        sink.write(data, 4)
        sink.write(data, 4)
        sink.flush(); sink.close()
        assertEquals(listOf("disk full"), errors.map { it.message })
        assertEquals(6, data.size) // the failed write left its bytes, the next one dropped its own
    }

    interface Images { @GET("img/{name}") fun image(@Path("name") name: String): Call<ResponseBody> }

    /**
     * The handler turns each proxy method call into its Retrofit call. The URL is the base URL
     * with the path filled in, and hashCode on the proxy gives the handler's own.
     */
    @Test fun proxyHandlerMakesTheServiceCall() {
        val retrofit = GlobalContext.get().get<Retrofit>()
        val handler = ServiceProxyHandler(ServiceMethodCache(retrofit), Images::class.java)
        val proxy = Proxy.newProxyInstance(Images::class.java.classLoader, arrayOf(Images::class.java), handler) as Images
        val call = proxy.image("a.jpg")
        assertEquals("${retrofit.baseUrl()}img/a.jpg", call.request().url.toString())
        assertEquals(handler.hashCode(), proxy.hashCode())
    }

    /**
     * The clock gives the device time of 1000 ms while the SNTP service holds nothing, and reports
     * no NTP time. Once a time is synced, it gives 2000 ms.
     */
    @Test fun clockControllerAndFlagLayout() {
        var synced: KronosTime? = null
        val sntp = object : SntpService {
            override fun currentTime() = synced
            override fun currentTimeMs() = synced?.posixTimeMs ?: -1
            override fun syncInBackground() {}
            override fun sync() = false
            override fun shutdown() {}
        }
        val clock = SyncedClock(sntp, object : Clock { override fun getCurrentTimeMs() = 1_000L; override fun getElapsedTimeMs() = 5L })
        assertEquals(1_000L, clock.getCurrentTimeMs())
        assertNull(clock.getCurrentNtpTimeMs())
        synced = KronosTime(2_000L, 0L)
        assertEquals(2_000L, clock.getCurrentTimeMs())

        // getInstance returns one shared object, and a newly built AppController shares its state.
        assertSame(AppController.getInstance(), AppController.getInstance())
        assertSame(AppController.getInstance().state, AppController().state)

        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.flagShow, "true").addAttribute(R.attr.flagHide, "false").build()
        val flags = FlagLayout(RuntimeEnvironment.getApplication(), attrs)
        assertEquals(listOf(true, false), listOf(flags.flagOne, flags.flagTwo))
    }

    /**
     * setProgress stores 0.5 and gathers the views named in constraint_referenced_ids from the
     * shared parent, in the listed order.
     */
    @Test fun flagLayoutGathersItsReferencedViewsOnSetProgress() {
        val context = RuntimeEnvironment.getApplication()
        val parent = ConstraintLayout(context)
        val views = listOf(R.id.homeRemoveButton, R.id.homeTryNowButton).map { id -> View(context).also { it.id = id; parent.addView(it) } }
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.constraint_referenced_ids, "homeRemoveButton,homeTryNowButton").build()
        val flags = FlagLayout(context, attrs).also { parent.addView(it) }
        flags.setProgress(0.5f)
        assertEquals(0.5f, flags.progress)
        assertEquals(views, flags.childViews?.toList())
    }
}
