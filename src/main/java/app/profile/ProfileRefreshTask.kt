/*
 * A suspend task whose run clears the manager's shared profile store.
 */
package app.profile

import app.task.SuspendTask

class ProfileRefreshTask(private val manager: AppProfileManager) : SuspendTask {
    override suspend fun run() {
        manager.store.clear()
    }
}
