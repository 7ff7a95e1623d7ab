package app.data

import java.io.Serializable
import org.eclipse.collections.api.block.procedure.primitive.LongObjectProcedure

internal class ArticlePartConsumer(private val function: (Long, ArticlePartInfo) -> Unit) :
    LongObjectProcedure<Any?>, Serializable {

  /**
   * part must be an ArticlePartInfo. A null or any other type throws ClassCastException.
   */
  override fun value(id: Long, part: Any?) {
    function(id, part as ArticlePartInfo)
  }
}
