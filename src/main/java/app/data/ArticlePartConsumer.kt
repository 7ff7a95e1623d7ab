package app.data

import java.io.Serializable
import org.eclipse.collections.api.block.procedure.primitive.LongObjectProcedure

internal class ArticlePartConsumer(private val function: (Long, ArticlePartInfo) -> Unit) :
    LongObjectProcedure<Any?>, Serializable {

  /**
   * r must be an ArticlePartInfo. A null or any other type throws ClassCastException.
   */
  override fun value(l: Long, r: Any?) {
    function(l, r as ArticlePartInfo)
  }
}
