/*
 * Deletes every cached request page of type receitas_do_dia when invoked.
 */
package app.store

import app.articles2.RequestPageDao

class TodayRecipesCacheLoader(
    private val requestPageDao: RequestPageDao
) {
    suspend operator fun invoke() {
        requestPageDao.deleteByType("receitas_do_dia")
    }
}
