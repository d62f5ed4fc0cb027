package app.config

/**
 * Switches between server features.
 */
object FeatureFlags {
    /** The v2 enhance endpoint is off: enhance goes through enhanceImage. */
    @JvmStatic
    fun isEnhanceV2Enabled(): Boolean = false
}
