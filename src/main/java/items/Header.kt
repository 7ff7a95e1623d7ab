package items

import app.list2.Container

/** A list's header row of [type], with nothing to bind. */
fun header(type: Int): Container<Nothing?> = Container(type = type, content = null)
