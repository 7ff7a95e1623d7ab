package poll

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import com.gardenor.food.model.AppProfile
import com.gardenor.food.model.Poll
import com.gardenor.food.model.PollStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The polls already answered or closed, by name (DataStore "poll"). */
val Context.pollDataStore: DataStore<Preferences> by preferencesDataStore("poll")

/** What the recipe screen's poll rows call. */
interface PollListener {
    fun onPollChoice(choice: Boolean)
    fun onPollEmailSubmitted(email: String)
    fun closePoll()
}

/**
 * The app profile's poll, shown on the recipe screens: [poll] is the one of [profile] (the graph
 * hands in AppProfileManager.profileState), [state] the row to show. A poll whose name was answered or closed before stays hidden; the recipe screen moves
 * [mutableState] through the questions.
 */
class PollController(val context: Context, profile: StateFlow<AppProfile>) {

    sealed interface State {
        object Hidden : State
        data class Question(val index: Int, val step: PollStep) : State
        object AskEmail : State
        object Ended : State
    }

    private val scope = ProcessLifecycleOwner.get().lifecycleScope
    private var displayedPoll: String? = null

    val poll: StateFlow<Poll?> = profile.map { it.poll }.stateIn(scope, SharingStarted.Eagerly, profile.value.poll)
    val mutableState = MutableStateFlow<State>(State.Hidden)
    val state: StateFlow<State> get() = mutableState

    init {
        // Each new poll of the profile starts at its first question, unless it was answered or closed.
        scope.launch {
            poll.collect { poll ->
                val answered = context.pollDataStore.data.first()[answeredPollsKey].orEmpty()
                mutableState.value = if (poll == null || poll.steps.isEmpty() || poll.name in answered) State.Hidden
                else State.Question(0, poll.steps[0])
            }
        }
    }

    /** The member closed the poll: it is hidden and kept as answered. */
    suspend fun close() {
        mutableState.value = State.Hidden
        val poll = poll.value ?: return
        context.pollDataStore.edit { it[answeredPollsKey] = it[answeredPollsKey].orEmpty() + poll.name }
    }

    /** The poll row came into view: its display is counted once per poll. */
    fun onDisplayed() {
        val poll = poll.value ?: return
        if (displayedPoll == poll.name) return
        displayedPoll = poll.name
        val event = Analytics.event("TractionInsight_Displayed")
        event.putString("TractionCampaign", poll.name)
        event.send()
    }

    companion object {
        val answeredPollsKey = stringSetPreferencesKey("answered_polls")
    }
}
