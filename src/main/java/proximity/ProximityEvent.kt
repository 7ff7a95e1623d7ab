package proximity

/** A proximity reading: the [distance] (cm) that [sensor] measured. Equal readings compare equal. */
data class ProximityEvent<S>(val sensor: S, val distance: Float)
