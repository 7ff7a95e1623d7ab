/*
 * Gives the in-app update base class its two localized confirmation messages, a check interval
 * driven by the debug flag, and a minimum version read from the app profile.
 */
package com.gardenor.food.update

import android.content.Context
import com.garritia.tdg.R
import kotlinx.coroutines.flow.firstOrNull
import dagger.hilt.android.EntryPointAccessors
import inappupdate.UpdateHelper
import app.bootstrap.AppComponent

class InAppUpdateHelper(context: Context) : UpdateHelper() {

    private val configManager = EntryPointAccessors.fromApplication(context, AppComponent::class.java).appProfileManager

    private val debugManager = EntryPointAccessors.fromApplication(context, AppComponent::class.java).getDebugManager()

    override val forceCloseConfirmationMessage = context.getString(R.string.in_app_update_mandatory)

    override val installConfirmationMessage = context.getString(R.string.in_app_update_install)

    /**
     * While the debug flag is enabled this returns 0 days instead of the base value.
     */
    override suspend fun getDaysUntilCheck(checkIndex: Int) =
        if (debugManager.flagState.value.isEnabled()) {
            0
        } else {
            super.getDaysUntilCheck(checkIndex)
        }

    /**
     * Takes only the first emitted profile. An empty flow or a null minimumVersion yields -1.
     */
    override suspend fun getMinimumVersion() =
        configManager.profileState
            .firstOrNull()?.minimumVersion?.version
            ?: -1
}
