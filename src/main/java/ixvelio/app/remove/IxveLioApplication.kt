/*
 * Sets up the process at startup: logging, Stetho, Firebase, remote config defaults, ads and Koin
 * dependency injection, then a one-time device registration. Registration sends device details
 * through RegistrationRepository. Success is recorded under REGISTERED_DEVICE_TOKEN in the
 * snap_edit preferences. Both onCreate and registerToken check that flag, so a device registers
 * once. In PROD, onCreate attempts registration only when first install time equals last update
 * time. The companion instance field is set first in onCreate and read by registerToken.
 */
package ixvelio.app.remove

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwner
import app.di.DataModule
import app.di.FeatureModule
import app.di.HttpModule
import app.di.NetworkModule
import app.di.RetrofitModule
import app.util.isTrue
import cache.CacheManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.stetho.Stetho
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import devtools.DevTree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppTree
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import remote.RegistrationRepository
import remote.safeApiCall
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.AdsService
import timber.log.Timber
import java.util.Locale

class IxveLioApplication : Application() {
/**
 * Returns at once if the flag is set; otherwise registers on an IO coroutine and sets the flag
 * only when safeApiCall yields CustomResult.Success, so after a failure a later call tries again.
 */
fun registerToken(images: String = "") {
        val context = instance
        val preferences = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        val hasRegistered = preferences.getBoolean("REGISTERED_DEVICE_TOKEN", false)

        if (hasRegistered) return

        CoroutineScope(Dispatchers.IO).launch {
            val context = instance
            val prefs = context.getSharedPreferences("snap_edit", MODE_PRIVATE)
            val savedCountryCode = prefs.getString("COUNTRY_CODE", null)
            // A saved COUNTRY_CODE wins; otherwise the default locale's region code is sent.
            val countryCode = savedCountryCode ?: Locale.getDefault().country
            val result = safeApiCall {
                // Arguments are positional. The last one is whether the installer package is
                // com.android.vending, passed through isTrue because the name or the comparison
                // may be null.
                registrationLazy.value.registerDevice(
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                    "",
                    "99702",
                    "ads",
                    Build.VERSION.RELEASE,
                    "2.0.1",
                    Build.MODEL,
                    countryCode,
                    images,
                    isTrue(packageManager.getInstallerPackageName(applicationContext.packageName)?.equals("com.android.vending"))
                )
            }
            if (result is CustomResult.Success){
                val context = instance
                val preferences = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                preferences.edit().putBoolean("REGISTERED_DEVICE_TOKEN", true).apply()
            }
        }
    }

    /**
     * Assigned only on the fresh-install PROD path in onCreate; reading it elsewhere before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var installReferrerClient: InstallReferrerClient
    /**
     * Resolved from Koin on the first .value read, so neither may be read before startKoin in
     * onCreate.
     */
    private val cacheLazy: Lazy<CacheManager> = inject()
    private val registrationLazy: Lazy<RegistrationRepository> = inject()

    companion object {
        // Set at the start of onCreate; registerToken reads preferences through it.
        lateinit var instance: IxveLioApplication

        // Build environment: "PROD" or "STAG"
        private const val ENVIRONMENT = "PROD"
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Debug trees are planted only outside PROD; AppTree is planted in every environment.
        if (ENVIRONMENT != "PROD") {
            Timber.plant(Timber.DebugTree())
            Timber.plant(DevTree)
        }
        Timber.plant(AppTree())

        Stetho.initializeWithDefaults(this)
        FirebaseApp.initializeApp(this)
        // Maps ENVIRONMENT to the ENV analytics user property; an unknown value sets none.
        val environment = when (ENVIRONMENT) {
            "STAG" -> "STAGING"
            "PROD" -> "PRODUCTION"
            else -> null
        }
        environment?.let { Firebase.analytics.setUserProperty("ENV", it) }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        // AdsService gets the application before MobileAds starts, then observes both activity
        // lifecycles and the process lifecycle.
        val adsService = AdsService.instance
        AdsService.application = this
        MobileAds.initialize(this)
        registerActivityLifecycleCallbacks(adsService)
        ProcessLifecycleOwner.get().lifecycle.addObserver(adsService)
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(listOf(FeatureModule.module, DataModule.dataModule, RetrofitModule.module,HttpModule.module,NetworkModule.networkModule))
        }
        cacheLazy.value.initialize()
        val context = instance
        val hasRegistered = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getBoolean("REGISTERED_DEVICE_TOKEN", false)

        if (!hasRegistered) {
            if (ENVIRONMENT == "PROD") {
                val packageInfo = packageManager.getPackageInfo("ixvelio.app.remove", 0)
                // Equal times mean no update since install, e.g. both 1000 ms on a first launch;
                // after an update lastUpdateTime is larger and registration is skipped here.
                if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                    installReferrerClient = InstallReferrerClient.newBuilder(this).build()
                    CoroutineScope(Dispatchers.IO).launch {
                        var images = ""
                        // This runs before registerToken on the same coroutine.
                        // The connection ends once it is set up; the referrer itself is not read.
                        installReferrerClient.startConnection(object : InstallReferrerStateListener {
                            override fun onInstallReferrerSetupFinished(responseCode: Int) = installReferrerClient.endConnection()

                            override fun onInstallReferrerServiceDisconnected() {}
                        })
                        // images is never reassigned, so this always sends "organic".
                        registerToken(images.ifEmpty { "organic" })
                    }
                }
            }
        }
    }
}
