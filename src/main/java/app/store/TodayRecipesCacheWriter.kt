package app.store

import app.articles2.RequestPageDao
import com.gardenor.food.store.FixedDataRequestKey

class TodayRecipesCacheWriter(
    private val requestPageDao: RequestPageDao,
    private val requestKey: FixedDataRequestKey
) {
    /**
     * The Unit input is unused; the stored page of the fixed request key is deleted each call.
     */
    suspend operator fun invoke(input: Unit) {
        requestPageDao.deleteByKey(requestKey.requestType, requestKey.key)
    }
}
