package editor

/**
 * Save tiers. size is the longest side HIGH uploads; a tier is offered when the large image's
 * longest side is over its threshold (sizes as FetchConfig's standard, high and pro dimensions).
 */
enum class ImageQuality(val size: Int, val threshold: Int) {
    NORMAL(1200, 0),
    HIGH(1920, 1200),
    BEST(3000, 1920)
}
