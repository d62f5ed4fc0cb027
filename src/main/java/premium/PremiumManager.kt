package premium

import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore.dataStore
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.flow.first

/**
 * The premium flag, written by the subscription check (BaseViewModel.saveSubscriptionDetail) and read
 * wherever premium turns off the watermark and the ads.
 */
object PremiumManager {
    val IS_PREMIUM_KEY = booleanPreferencesKey("is_premium")

    /** False until a subscription has been stored. */
    suspend fun isPremium(): Boolean =
        IxveLioApplication.instance.dataStore.data.first()[IS_PREMIUM_KEY] ?: false
}
