package contentstores

import com.google.common.collect.ImmutableMap

/** The stores of the full contents by id, by the kind of content ("article", "recipe"). */
class ContentStores(val stores: ImmutableMap<String, *>)
