package datasource

import app.store.StoreCache
import com.gardenor.food.model.AbstractArticle
import com.google.common.collect.ImmutableMap

/**
 * The article pager's lists, read again from the stores that made them (StoreCache for articles).
 */
class ArticleDataSource(
    keyedStores: ImmutableMap<*, *>,
    stringKeyedStores: ImmutableMap<*, *>,
) : StoreCache<AbstractArticle>(keyedStores, stringKeyedStores)
