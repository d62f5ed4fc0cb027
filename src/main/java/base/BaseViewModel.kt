/*
 * Keeps premium subscription state, reports errors and prepares picked images for object removal
 * or enhancement, for the screens built on it. Results reach the screen through channels exposed
 * as flows (process, error, ads and purchase events) and through state flows (enhance state,
 * loading dialog). checkSubscriptionStatus queries subscriptions, acknowledges the unacknowledged
 * ones, sends a transaction record for each acknowledgement that succeeds, then passes the list to
 * saveSubscriptionDetail. saveSubscriptionDetail stores the premium flag, type, management URL and
 * expiry, and schedules a new check at expiry. The image handlers decode a URI through
 * bitmapHandler, store resized copies on it, and finish with either a done or a failed process
 * event.
 */
package base

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import billing.PurchaseDetail
import app.media.ImageFileHelper
import app.media.RemoteConfigRepository
import app.common.LoadingDialogState
import app.media.SubscriptionRepository
import datastore.dataStore
import event.ProcessEvent
import model.EnhanceState
import model.ErrorEvent
import model.ErrorInfo
import model.ErrorType
import network.RequestExecutor
import network.ServiceCall
import premium.PremiumManager
import org.joda.time.Period
import timber.log.Timber
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ixvelio.app.remove.IxveLioApplication

/**
 * Subclasses can override bitmapHandler, subscriptionRepository, context and call; the context and
 * call constructor arguments only give the open properties their starting values.
 */
open class BaseViewModel(
    open val bitmapHandler: ImageFileHelper,
    open val subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ServiceCall
) : ViewModel() {

    open val context: Context = context
    open val call: ServiceCall = call

    /**
     * A channel with no buffer, so each send in the image handlers suspends until the screen takes
     * the event; receiveAsFlow gives each event to one collector only.
     */
    private val processEvents = Channel<ProcessEvent>()
    val processEventsFlow = processEvents.receiveAsFlow()

    /**
     * A state flow, so a new collector gets the latest EnhanceState at once, starting from Idle.
     */
    private val enhanceState = MutableStateFlow<EnhanceState>(EnhanceState.Idle)
    val enhanceStateFlow = enhanceState.asStateFlow()


    //Error events
    protected val errorEvents = Channel<ErrorEvent>()
    /**
     * Also unbuffered, so handleError suspends until the screen receives the error.
     */
    val errorEventsFlow = errorEvents.receiveAsFlow()

    // Ads the screen shows for this view model. Buffered, so that a sender never waits for the
    // screen.
    protected val adsEvents = Channel<AdsEvent>(Channel.BUFFERED)
    val adsEventsFlow = adsEvents.receiveAsFlow()

    // The titled loading dialog the screen shows
    val loadingDialogState = MutableStateFlow<LoadingDialogState>(LoadingDialogState.Hide)

    //Purchase events
    private val purchaseEvents = Channel<PurchaseEvent>()
    val purchaseEventsFlow = purchaseEvents.receiveAsFlow()


    /**
     * Runs on the IO dispatcher. A null result from queryPurchases counts as no subscriptions,
     * which saveSubscriptionDetail then stores as not premium.
     */
    fun checkSubscriptionStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            //Get Subscription purchased
            val validSubs = subscriptionRepository.queryPurchases(BillingClient.ProductType.SUBS) ?: emptyList()

            //Acknowledge the subscriptions that are not acknowledged yet
            validSubs
                .map { it.first }
                .filterNot { p -> p.isAcknowledged }
                .forEach { purchase ->
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    val result = subscriptionRepository.acknowledgePurchase(params)
                    // Only a successful acknowledgement is followed by a transaction record; a
                    // purchase that fails here stays unacknowledged and is tried again on the next
                    // check.
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        sendTransactionRecord(purchase.purchaseToken)
                    }
                }
            //Set Premium to be active
            saveSubscriptionDetail(validSubs)
        }
    }

    /**
     * Maps the code to an error type: 1500 gives SERVER_OUTAGE, 1600 gives NETWORK, and any other
     * value, such as 404, gives API.
     */
    suspend fun handleError(code: Int, errorInfo: ErrorInfo) {
        val errorType = when (code) {
            1500 -> ErrorType.SERVER_OUTAGE
            1600 -> ErrorType.NETWORK
            else -> {
                ErrorType.API
            }
        }
        errorEvents.send(ErrorEvent.Error(errorType, null, errorInfo))
    }

    /**
     * Reports a failed call; the action names what a retry runs again.
     */
    protected suspend fun sendAction(code: Int, action: UiEvent) = handleError(code, action)

    /**
     * Only the first purchase is used. An empty list stores not premium, an empty subscription
     * type and a URL with an empty sku and package, and it skips the expiry step. The datastore
     * and analytics writes run in a launched coroutine, while the shared preference writes happen
     * at once on the calling thread.
     */
    fun saveSubscriptionDetail(purchased: List<Pair<Purchase, PurchaseDetail>>) {
        viewModelScope.launch {
            val isSubscribed = purchased.isNotEmpty()
            IxveLioApplication.instance.dataStore.edit { preferences ->
                preferences[PremiumManager.IS_PREMIUM_KEY] = isSubscribed
            }

            //Set User Property
            Firebase.analytics.setUserProperty(
                "is_premium",
                runBlocking { PremiumManager.isPremium() }.toString()
            )

            val message = "Premium Plan status activated? :${purchased.isNotEmpty()}"
            Timber.tag("LogService").d(message)
        }

        // An empty string is stored when there is no purchase, so readers never see a missing key
        // after this call.
        val subscriptionType = purchased.firstOrNull()?.second?.subscriptionType ?: ""
        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putString("SUBSCRIPTION_TYPE", subscriptionType).apply()

        // Play Store page where the user manages this subscription
        val packageName = purchased.firstOrNull()?.first?.packageName ?: ""
        val sku = purchased.firstOrNull()?.first?.a()?.firstOrNull() ?: ""
        // The two %s slots are filled in order, sku first and then the package name.
        val managementUrl = String.format(
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
            sku,
            packageName
        )
        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putString("SUBSCRIPTION_MANAGEMENT_URL", managementUrl).apply()

        val purchaseTime = purchased.firstOrNull()?.first?.purchaseTime
        // Takes the billing period of the first pricing phase of the first offer, then the
        // skuDetails period, then an empty string; the value is null only when the list is empty.
        val subscriptionPeriod = purchased.firstOrNull()?.second?.let { detail ->
            detail.productDetails?.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod
                ?: detail.skuDetails?.subscriptionPeriod
                ?: ""
        }
        // Both values are non-null exactly when a purchase exists.
        if (purchaseTime != null && subscriptionPeriod != null) {
            val date = Date(purchaseTime)
            // Falls back to a 7 day period when the billing period cannot be parsed
            val period = try {
                // Reads ISO 8601 periods such as P1M or P1W; an empty string throws and takes the
                // fallback.
                Period.parse(subscriptionPeriod)
            } catch (e: Exception) {
                Timber.tag("LogService").e(e, "Unable to parse duration $subscriptionPeriod")
                Period.days(7)
            }
            // Expiry is the purchase time plus one billing period
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Units are added from largest to smallest; for example, P1Y2M adds one year and then
            // two months.
            calendar.add(Calendar.YEAR, period.years)
            calendar.add(Calendar.MONTH, period.months)
            // Weeks are turned into days because a parsed P1W has weeks set to one and days set to
            // zero; a purchase at 10:00 on day 3 then expires at 10:00 on day 10.
            calendar.add(Calendar.DAY_OF_MONTH, period.weeks * 7)
            calendar.add(Calendar.DAY_OF_MONTH, period.days)
            calendar.add(Calendar.HOUR, period.hours)
            calendar.add(Calendar.MINUTE, period.minutes)
            IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                .putLong("SUBSCRIPTION_EXPIRED_AT", calendar.timeInMillis).apply()

            // Check the subscription again once it has expired
            val remaining = calendar.timeInMillis - System.currentTimeMillis()
            // An expiry already in the past, or a period that parsed to zero, schedules no new
            // check.
            if (remaining > 0L) {
                viewModelScope.launch {
                    launch {
                        // The delay runs in viewModelScope, so the new check is dropped if the
                        // view model is cleared before expiry.
                        delay(remaining)
                        checkSubscriptionStatus()
                    }
                }
            }
        }
    }

    @SuppressLint("HardwareIds")
    fun sendTransactionRecord(
        purchaseToken: String
    ) {
        // Transaction records are only sent in the PROD environment
        if ("PROD" != "PROD") return
        // Any exception thrown inside the try, including from the request, is logged and not
        // rethrown.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val deviceId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // Uses the stored COUNTRY_CODE if there is one, otherwise the country of the
                // default locale.
                val country = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .getString("COUNTRY_CODE", null)
                    ?: Locale.getDefault().country
                // Seconds since the epoch; the same value goes into both the hash and the request.
                val timestamp = System.currentTimeMillis() / 1000
                val phoneName = Build.MODEL
                val osVersion = Build.VERSION.RELEASE
                val appVersion = "2.0.1"

                val responseCode = 0

                // The hash input joins the request fields with | in the order the request passes
                // them, for example id|android|token|US|1700000000|model|14|2.0.1. responseCode
                // and password are not part of it, and changing the order or a field on only one
                // side makes the hash and the request disagree.
                val flatString = listOf(
                    deviceId,
                    "android",
                    purchaseToken,
                    country,
                    timestamp,
                    phoneName,
                    osVersion,
                    appVersion
                ).joinToString("|")

                // MD5 of the joined fields, as a 32 digit hex string
                val md = MessageDigest.getInstance("MD5")
                // Signum 1 reads the 16 digest bytes as a positive number, and toString(16) drops
                // leading zeros; a digest starting with 0x0a would print only 31 digits without
                // padStart.
                val password = BigInteger(1, md.digest(flatString.toByteArray())).toString(16)
                    .padStart(32, '0')

                RequestExecutor.execute {
                    call.transactionRecord(
                        deviceId,
                        "android",
                        purchaseToken,
                        country,
                        timestamp,
                        phoneName,
                        osVersion,
                        appVersion,
                        responseCode,
                        password
                    )
                }
            } catch (e: Exception) {
                val error = "Unable to submit acknowledgePurchase"
                Timber.tag("LogService").e(e, error)
            }
        }
    }

    /**
     * Sends ProcessingPickImage first so the screen can show progress, then finishes with either
     * ProcessPickObjectRemovalDone or ProcessPickFailed.
     */
    fun handleImageForRemoveObject(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            processEvents.send(ProcessEvent.ProcessingPickImage)
            try {
                val message2 =
                    "Processing gallery bitmap with presets ${RemoteConfigRepository.getFetchConfig()} started"
                Timber.tag("LogService").d(message2)

                // A failed decode becomes an IOException, so it takes the same failure path as any
                // other error.
                val bitmap = bitmapHandler.getBitmapFromUri(uri) ?: throw IOException("Unable to decode $uri")

                val message4 = "Rotate gallery bitmap with size of [${bitmap.width},${bitmap.height}]"
                Timber.tag("LogService").d(message4)

                // Caps the longer side of the original at the remote pro dimension; if that resize
                // returns null, no original is set.
                if (maxOf(bitmap.width, bitmap.height) > RemoteConfigRepository.getProDimension2()) {
                    val resized =
                        bitmapHandler.resizeBitmap(bitmap, RemoteConfigRepository.getProDimension2())
                    if (resized != null) {
                        bitmapHandler.setOriginalBitmap(resized)
                    }
                } else {
                    bitmapHandler.setOriginalBitmap(bitmap)
                }

                // Copy used for upload, limited to 1200 px
                val standardSize = bitmapHandler.resizeBitmap(bitmap, 1200)
                standardSize?.let { bitmapHandler.setUploadBitmap(it) }

                processEvents.send(ProcessEvent.ProcessPickObjectRemovalDone)
                Timber.tag("LogService").d("Processing gallery bitmap completed")
            } catch (e: Exception) {
                val error = "Unable to pick photo"
                Timber.tag("LogService").e(e, error)
                processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    fun handleImageForEnhance(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            processEvents.send(ProcessEvent.ProcessingPickImage)

            try {
                var bitmap = bitmapHandler.getBitmapFromUri(uri) ?: throw IOException("Unable to decode $uri")

                // Premium users get the premium upload size from remote config and others the
                // standard size; a null size falls back to 1200.
                val isPremium = runBlocking { PremiumManager.isPremium() }
                val proImageSize = if (isPremium) {
                    RemoteConfigRepository.getEnhanceImageConfig().premium_upload_image_size
                } else {
                    RemoteConfigRepository.getEnhanceImageConfig().standardUploadImageSize
                }
                val bitmapResized = bitmapHandler.resizeBitmap(bitmap, proImageSize ?: 1200)
                // A null resize leaves the upload bitmap unchanged, but ProcessPickEnhanceDone is
                // still sent.
                if (bitmapResized != null) {
                    bitmapHandler.setUploadBitmap(bitmapResized)
                }
                processEvents.send(ProcessEvent.ProcessPickEnhanceDone)
            } catch (e: Exception) {
                val error = "Unable to pick photo"
                Timber.tag("LogService").e(e, error)
                processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    fun handlePickImageCancelled() {
        // The send is launched so that the caller does not wait while the unbuffered channel waits
        // for the screen.
        viewModelScope.launch(Dispatchers.IO) {
            processEvents.send(ProcessEvent.ProcessPickCancelled)
        }
    }

}
