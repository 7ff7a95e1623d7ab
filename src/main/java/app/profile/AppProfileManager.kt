package app.profile

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import appprofile.EasyAppProfileManager
import appprofile.LoadedStateFlow
import appprofile.ProfileMapFlow
import com.gardenor.food.model.AppProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/**
 * All instances share one EasyAppProfileManager; the context passed after the first creation goes
 * unused.
 */
class AppProfileManager(context: Context) {

    // Instance partagée, créée au premier accès
    val store: EasyAppProfileManager = EasyAppProfileManager.instance
        ?: synchronized(EasyAppProfileManager::class.java) {
            // Checked again under the lock so that racing threads create only one instance.
            EasyAppProfileManager.instance
                ?: EasyAppProfileManager(context).also { EasyAppProfileManager.instance = it }
        }

    /**
     * Remplace les profils absents par le profil vide
     */
    private class ProfileFlow(val flow: Flow<Any?>) : Flow<AppProfile> {
        override suspend fun collect(collector: FlowCollector<AppProfile>) {
            // Each collector gets its own wrapper, so the null mapping applies per collection.
            flow.collect(ProfileFlowCollector(collector))
        }

        private class ProfileFlowCollector(private val collector: FlowCollector<AppProfile>) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Null maps to AppProfile.EMPTY, so downstream never sees null.
                collector.emit((value as AppProfile?) ?: AppProfile.EMPTY)
            }
        }
    }

    /**
     * Profil applicatif courant, partagé dès la création
     * - Vaut le profil vide tant qu'aucun profil n'est disponible ou si le profil applicatif est désactivé
     */
    val profileState: StateFlow<AppProfile> = ProfileFlow(
        if (!store.config.isEnabled) flowOf(null)
        else ProfileMapFlow(LoadedStateFlow(store.stateFlow))
    )
        .stateIn(ProcessLifecycleOwner.get().lifecycleScope, SharingStarted.Eagerly, AppProfile.EMPTY)
}
