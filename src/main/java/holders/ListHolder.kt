package holders

/** A fixed list handed out as one value (the debug screen's sample articles). */
class ListHolder<T>(val items: List<T>)
