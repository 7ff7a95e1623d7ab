package app.coroutines

/**
 * Function reference to [toList] for a list.
 */
internal object ToListReference : Function1<List<Any?>, Any?> {
  /**
   * Returns a snapshot; later changes to a mutable input do not appear in it.
   */
  override fun invoke(list: List<Any?>): Any = list.toList()
}
