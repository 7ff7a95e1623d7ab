/*
 * Sends the DAO's untracked records to the manager's trackRatedRecipes as varargs.
 */
package comment.report

class ProcessUntrackedCoroutine(private val manager: RatingManager) {
    suspend operator fun invoke() {
        manager.trackRatedRecipes(*manager.dao.getUntracked())
    }
}
