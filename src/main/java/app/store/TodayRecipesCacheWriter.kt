package app.store

import app.articles2.RequestPageDao
import com.gardenor.food.store.FixedDataRequestKey

class TodayRecipesCacheWriter(
    private val requestPageDao: RequestPageDao,
    private val requestKey: FixedDataRequestKey
) {
    /**
     * The Unit input is unused; the fixed request key is saved each call.
     */
    suspend operator fun invoke(input: Unit) {
        requestPageDao.savePage(requestKey)
    }
}
