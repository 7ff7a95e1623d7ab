package app.coroutines

/**
 * Function reference to [toMutableList] for a list.
 */
internal object ToMutableListReference : Function1<List<Any?>, Any?> {
  /**
   * Returns a new mutable copy; edits to it leave the input list unchanged.
   */
  override fun invoke(list: List<Any?>): Any = list.toMutableList()
}
