package ads.banner

/** The request of an ad slot of a list, which the list's ad loader routes by its kind. */
interface AdRequestArgs
