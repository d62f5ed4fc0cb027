/*
 * Reads app settings from Firebase Remote Config and parses each JSON-valued key with Gson into
 * typed config objects. fetch takes its minimum fetch interval from the CONFIG value already
 * active, activates new values, then records ad-related user properties in Analytics. Getters read
 * the active values on each call, so their results change once a fetch completes. Malformed JSON
 * yields null, and several getters substitute a default config. Ad configs are returned only when
 * isAdmobEnabled holds, which blocks on the premium check.
 */
package app.media

import app.premium.PremiumRepository
import app.util.isTrue
import app.util.versionToCode
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import ixvelio.app.remove.data.AppOpenAdsConfig
import ixvelio.app.remove.data.AvailableTiersConfig
import ixvelio.app.remove.data.EnhanceImageConfig
import ixvelio.app.remove.data.FetchConfig
import ixvelio.app.remove.data.InterstitialAdsConfig
import ixvelio.app.remove.data.NativeAdsConfig
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.data.VersionConfig
import timber.log.Timber

object RemoteConfigRepository {

    val gson = Gson()

    val configValues: Map<String, FirebaseRemoteConfigValue> = Firebase.remoteConfig.all

    suspend fun fetch() {
        try {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // The interval comes from the CONFIG already active, so a new fetchIntervalInHours
            // applies only from the fetch after it is activated. A null field gives 0 hours, which
            // sets no minimum interval.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(
                    java.util.concurrent.TimeUnit.HOURS.toSeconds(
                    RemoteConfigRepository.getFetchConfig()?.fetchIntervalInHours?: 0))
                .build()
            // The settings are awaited before fetchAndActivate, so the new interval governs this
            // fetch.
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings).await()
            firebaseRemoteConfig.fetchAndActivate().await()

            Firebase.analytics.setUserProperty("ads_enabled", isAdmobEnabled().toString())

            Firebase.analytics.setUserProperty("native_ads_enabled", isTrue(getNativeAdsConfig()?.enable).toString())
            Firebase.analytics.setUserProperty("app_open_ads_enabled", isTrue(getAppOpenAdsConfig()?.enable).toString())
            Firebase.analytics.setUserProperty("interstitial_ads_enabled", isTrue(getInterstitialAdsConfig()?.enable).toString())
        } catch (e: Exception) {
            Timber.e(e)
            val message = "Something went wrong when setting up firebase, reason ${e.message}"
            Timber.tag("LogService").e(null as Throwable?, message)
        }
    }

    /**
     * Returns 3000 when CONFIG has no proDimension; getStandardDimension likewise returns 1200.
     */
    fun getProDimension() : Int {
        return RemoteConfigRepository.getFetchConfig()?.proDimension?: 3000
    }

    fun getStandardDimension() : Int {
        return RemoteConfigRepository.getFetchConfig()?.standardDimension?: 1200
    }

    /**
     * Returns null both when ads are disabled and when the JSON fails to parse, so callers cannot
     * tell the two apart.
     */
    fun getNativeAdsConfig(): NativeAdsConfig? {
        return if (isAdmobEnabled()) parseConfig(
            Firebase.remoteConfig.getString("NATIVE_ADS"),
            NativeAdsConfig::class.java
        ) else null
    }

    fun getAppOpenAdsConfig(): AppOpenAdsConfig? {
        return if (isAdmobEnabled()) parseConfig(
            Firebase.remoteConfig
                .getString("APP_OPEN_ADS"), AppOpenAdsConfig::class.java
        ) else null
    }

    fun getInterstitialAdsConfig(): InterstitialAdsConfig? {
        return if (isAdmobEnabled()) parseConfig(
            Firebase.remoteConfig
        .getString("INTERSTITIAL_ADS"), InterstitialAdsConfig::class.java) else null
    }

    fun isAdmobEnabled(): Boolean {
        // Ads are on when VERSION_ENABLE_ADMOB, compared through versionToCode, is at least 2.0.1
        // and the user is not premium. runBlocking waits on the premium check on the calling
        // thread.
        return versionToCode("2.0.1") <= versionToCode(Firebase.remoteConfig.getString("VERSION_ENABLE_ADMOB")) && !runBlocking { PremiumRepository.isPremium() }
    }

    fun getVersionConfig() : VersionConfig? {
        return parseConfig(
            Firebase.remoteConfig
                .getString("VERSION_CONFIG"), VersionConfig::class.java)
    }

    /**
     * Falls back to the class's defaultConfig whenever parsing gives null, so this never returns
     * null.
     */
    fun getEnhanceImageConfig(): EnhanceImageConfig {
        return parseConfig(
            Firebase.remoteConfig
                .getString("ENHANCE_IMAGE_CONFIG"), EnhanceImageConfig::class.java) ?: EnhanceImageConfig.defaultConfig
    }

    fun getFetchConfig(): FetchConfig {
        return parseConfig(
            Firebase.remoteConfig
                .getString("CONFIG"), FetchConfig::class.java) ?: FetchConfig.defaultConfig
    }

    fun getAvailableTiersConfig(): AvailableTiersConfig {
        return parseConfig(
            Firebase.remoteConfig
                .getString("AVAILABLE_TIERS"), AvailableTiersConfig::class.java) ?: AvailableTiersConfig.defaultConfig
    }

    /**
     * The type token keeps the list's element type for Gson, which generic erasure would otherwise
     * lose. Malformed JSON gives null.
     */
    fun getPremiumPlans(): List<PremiumPlan>? {
        val json = Firebase.remoteConfig.getString("PREMIUM_PLANS")
        return try {
            Gson().fromJson(json, PremiumPlanListType().type)
        } catch (e: Exception) {
            null
        }
    }

    // The names BaseActivity, BaseViewModel and FetchRemoteConfig use for the getters above
    @get:JvmName("versionConfigValue")
    val versionConfig: VersionConfig?
        get() = getVersionConfig()

    /**
     * The JvmName annotations give these getters distinct JVM names, because getVersionConfig and
     * getFetchConfig already use the default ones.
     */
    @get:JvmName("fetchConfigValue")
    val fetchConfig: FetchConfig
        get() = getFetchConfig()

    fun getProDimension2(): Int = getProDimension()

    /**
     * Used by every JSON getter except getPremiumPlans; any parse exception becomes null.
     */
    fun <T>parseConfig(json: String, awaitClass: Class<T>): T? {
        return try {
            gson.fromJson(json, awaitClass)
        } catch (e: Exception) {
            null
        }
    }
}
