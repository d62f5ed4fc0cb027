package scratchA

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.RestServerInterface
import app.di.DataModule
import app.di.FeatureModule
import app.di.NetworkModule
import app.di.NetworkModule2
import app.di.RetrofitModule
import app.network.UploadCallback
import app.network.createFilePart
import app.network.safeApiCall
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EraseObjectModel
import ixvelio.app.remove.network.model.MaskObject
import kotlinx.coroutines.runBlocking
import network.ServiceCall
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.awt.image.BufferedImage
import java.io.File
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetScratchTest {
    @After fun stop() { stopKoin() }

    @Test fun all() {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app); modules(listOf(FeatureModule.module, DataModule.dataModule, RetrofitModule.module, NetworkModule2.module, NetworkModule.networkModule)) }
        val koin = GlobalContext.get()
        for (c in listOf(ServiceCall::class, RestServerInterface::class, retrofit2.Retrofit::class, okhttp3.OkHttpClient::class, coil.ImageLoader::class,
            com.lyft.kronos.KronosClock::class, cache.CacheManager::class, remote.RegistrationRepository::class, data.ImageSource::class,
            base.BaseViewModel::class, app.home.events.HomeViewModel::class, profile.ProfileViewModel::class, premium.PremiumViewModel::class,
            tworepo.TwoRepoViewModel::class, editor.EditPhotoViewModel::class, app.enhance.events.EnhanceImageViewModel::class, network.TokenRepository::class)) {
            println("RESOLVE ${c.simpleName}: " + try { koin.get<Any>(c, null, null)::class.java.name } catch (e: Throwable) { "FAIL $e" })
        }
        val call = koin.get<ServiceCall>(ServiceCall::class, null, null)
        val img = BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = java.awt.Color.WHITE; fillRect(0, 0, 200, 120); color = java.awt.Color.RED; fillRect(20, 20, 30, 60); color = java.awt.Color.BLUE; fillRect(120, 40, 50, 40) }
        val f = File(app.cacheDir, "p.png"); ImageIO.write(img, "png", f)
        runBlocking {
            val scan = safeApiCall { call.scanObjects("en", null, createFilePart(f, "original_preview_image")) }
            println("SCAN $scan".take(300))
            val s = (scan as CustomResult.Success).data
            println("SCAN objects=${s.objects.size} boxes=${s.objects.map { it.box }} types=${s.objects.map { it.type }}")
            val req = EraseObjectModel(); req.setSessionId(s.sessionId)
            req.setMaskObjects(s.objects.take(1).map { MaskObject(it.mask, it.box.map { b -> b.toInt() }) })
            val er = safeApiCall { call.eraseObjects(req.sessionId, req.originalImage, req.maskBase, req.maskBrush, req.maskObjects) }
            val e = (er as CustomResult.Success).data
            val out = ImageIO.read(java.util.Base64.getMimeDecoder().decode(e.editedImage!!.image).inputStream())
            println("ERASE deleted=${e.deletedIds} pixel(35,50)=${Integer.toHexString(out.getRGB(35, 50))} pixel(145,60)=${Integer.toHexString(out.getRGB(145, 60))}")
            val large = File(app.cacheDir, "l.png"); ImageIO.write(img, "png", large)
            val maskF = File(app.cacheDir, "m.png"); maskF.writeBytes(java.util.Base64.getMimeDecoder().decode(e.editedImage!!.mask))
            val sl = safeApiCall { call.saveLargeImage(MultipartBody.Part.createFormData("session_id", s.sessionId), createFilePart(large, "original_large_image"), null, createFilePart(maskF, "preview_mask_to_save")) }
            println("SAVE-LARGE ${(sl as? CustomResult.Success)?.data?.largeImageToSave?.length ?: sl}")
            val events = mutableListOf<String>()
            val cb = object : UploadCallback { override fun onStart() { events += "start" }; override fun onProgress() { events += "p" }; override fun onFinish() { events += "finish" }; override fun onComplete() { events += "complete" }; override fun onError() { events += "error" } }
            val en = safeApiCall { call.enhanceImageV2(createFilePart(f, "input_image"), MultipartBody.Part.createFormData("zoom_factor", "2"), cb) }
            val d = (en as CustomResult.Success).data
            val o = ImageIO.read(URL(d.outputImages!![0]))
            println("ENHANCE ${o.width}x${o.height} faces=${d.additionalFaces?.map { it.box }} models=${d.numOfModels} events=${events.distinct()}")
            val parts = listOf("dev1", "android", "tok", "VN", 1700000000L, "Pixel", "14", "2.0.1")
            val pw = BigInteger(1, MessageDigest.getInstance("MD5").digest(parts.joinToString("|").toByteArray())).toString(16).padStart(32, '0')
            println("TX " + safeApiCall { call.transactionRecord("dev1", "android", "tok", "VN", 1700000000L, "Pixel", "14", "2.0.1", 0, pw) } + " bad " + safeApiCall { call.transactionRecord("dev1", "android", "tok", "VN", 1L, "Pixel", "14", "2.0.1", 0, pw) })
            println("TXS ${StubServer.transactions()}")
            val reg = koin.get<remote.RegistrationRepository>(remote.RegistrationRepository::class, null, null)
            println("REG " + remote.safeApiCall { reg.registerDevice(null, "", "99702", "ads", "14", "2.0.1", "Pixel", "VN", "organic", false) } + " " + StubServer.devices())
            StubServer.expireTokens()
            println("EXPIRED->REFRESH " + safeApiCall { call.scanObjects("en", MultipartBody.Part.createFormData("session_id", s.sessionId), null) }.javaClass.simpleName)
            StubServer.failWith(503)
            println("503 " + safeApiCall { call.scanObjects("en", MultipartBody.Part.createFormData("session_id", s.sessionId), null) })
            StubServer.dropConnections()
            println("DROP " + safeApiCall { call.scanObjects("en", MultipartBody.Part.createFormData("session_id", s.sessionId), null) })
            StubServer.reset()
            println("RESET " + safeApiCall { call.scanObjects("en", MultipartBody.Part.createFormData("session_id", s.sessionId), null) }.javaClass.simpleName)
        }
    }
}
