package banner

/**
 * An ad that a loader holds once it is loaded, until it is shown.
 */
interface BannerAd
