package advertising

/** The targeting that every ad request of the app carries, whatever its placement. */
class AdTargeting(val values: Map<String, String>)
