package banner

/** What happens to a list's banner slot (loaded, failed, opened ...), as its view model hands it to the screen. */
interface BannerEvent
