package app.premium

/** The name media code uses for premium.PremiumManager. */
typealias PremiumRepository = premium.PremiumManager
