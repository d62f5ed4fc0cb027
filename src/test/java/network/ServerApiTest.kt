package network

import android.graphics.*
import android.util.Base64
import app.api.RestServerInterface
import app.network.UploadCallback
import app.network.createFilePart
import editor.EditPhotoViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.*
import model.ErrorType
import okhttp3.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.*
import org.robolectric.*
import org.robolectric.annotation.GraphicsMode
import retrofit2.*
import stubserver.StubServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The server calls through the app's own Koin graph, against the stand-in server.
 * (Transaction record and device registration: PremiumPlanActivityTest, IxveLioApplicationTest.) */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServerApiTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val seen = CopyOnWriteArrayList<Request>()

    /** The app's Retrofit and client, plus a network interceptor that sees each request as sent. */
    private val api by lazy {
        val client = koin.get<OkHttpClient>().newBuilder().addNetworkInterceptor { seen += it.request(); it.proceed(it.request()) }.build()
        koin.get<Retrofit>().newBuilder().client(client).build().create(RestServerInterface::class.java)
    }

    @Before fun setUp() { StubServer.start(); StubServer.reset() }
    @After fun tearDown() { StubServer.reset(); stopKoin() }

    private fun decode(bytes: ByteArray) = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    private fun Bitmap.rgb(x: Int, y: Int) = getPixel(x, y).let { listOf(Color.red(it), Color.green(it), Color.blue(it)).map { c -> c / 128 } }

    /** White 200x120 with a tall red block (a person) and a wide blue one. */
    private fun twoShapes() = File(app.cacheDir, "two.png").apply {
        val bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(20f, 20f, 60f, 100f, Paint().apply { color = Color.RED })
            drawRect(120f, 40f, 180f, 80f, Paint().apply { color = Color.BLUE })
        }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test fun scanEraseEnhanceWithUserAgentAndTokenRefresh() = runBlocking {
        val image = twoShapes()
        val scan = ScanObjectModel().apply { setOriginalPreviewImage(image) }
        val scanned = api.scanObjects("en", scan.sessionId, scan.originalPreviewImage)
        val found = scanned.objects.sortedBy { it.box[0] }
        assertEquals(listOf(ObjectType.person, ObjectType.other), found.map { it.type })

        val erase = EraseObjectModel().apply {
            setSessionId(scanned.sessionId)
            setMaskObjects(listOf(found[0].let { MaskObject(it.mask, it.box.map(Float::toInt)) }))
        }
        val erased = api.eraseObjects(erase.sessionId, null, null, null, erase.maskObjects)
        val edited = decode(Base64.decode(erased.editedImage!!.image, Base64.DEFAULT))
        assertEquals(listOf(1, 1, 1), edited.rgb(40, 60)) // the red block filled with white
        assertEquals(listOf(0, 0, 1), edited.rgb(150, 60))

        val progress = mutableListOf<String>()
        val callback = object : UploadCallback {
            override fun onStart() { progress += "start" }; override fun onProgress() {}; override fun onFinish() { progress += "finish" }
            override fun onComplete() { progress += "complete" }; override fun onError() { progress += "error" }
        }
        val enhanced = api.enhanceImage(createFilePart(image, "input_image"), MultipartBody.Part.createFormData("zoom_factor", "2"), callback)
        val output = koin.get<OkHttpClient>().newCall(Request.Builder().url(enhanced.outputImages!!.single()).build()).execute()
        assertEquals(listOf(200, 120), decode(output.body!!.bytes()).let { listOf(it.width, it.height) })
        assertEquals(listOf("start", "finish", "complete"), progress)

        val userAgent = "${app.getString(R.string.app_name)}/2.0.1 (${app.packageName};build:109;Android "
        assertTrue(seen.all { it.header("User-Agent")!!.startsWith(userAgent) && it.header("Authorization")!!.matches(Regex("Bearer [\\w-]+\\.[\\w-]+\\.[\\w-]+")) })

        // An expired token: refused once, then the same request goes again with a new token.
        StubServer.expireTokens()
        seen.clear()
        assertEquals(1, api.scanObjects("en", erase.sessionId, null).objects.size) // the erased block is gone
        assertEquals(2, seen.size)
        assertNotEquals(seen[0].header("Authorization"), seen[1].header("Authorization"))
    }

    @Test fun failuresReachHandleErrorByKind() = runBlocking {
        val vm = koin.get<EditPhotoViewModel>()
        vm.sessionId = "unknown-session" // scans by session, so the request needs no file
        for ((fail, kind) in listOf({ StubServer.failWith(503) } to ErrorType.SERVER_OUTAGE,
            { StubServer.dropConnections() } to ErrorType.NETWORK, { StubServer.reset() } to ErrorType.API)) {
            StubServer.reset(); fail()
            vm.startAIScan()
            assertEquals(kind, withTimeout(10_000) { vm.errorEventsFlow.first() }.type)
        }
    }
}
