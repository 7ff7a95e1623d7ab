package poll

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.model.AppProfile
import com.gardenor.food.model.Poll
import com.gardenor.food.model.PollStep
import com.gardenor.food.recipe.awaitUntil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PollControllerTest {

    @Test
    fun theProfilesPollStartsAtItsFirstQuestionAndOnceClosedStaysHidden() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val spring = Poll("spring", askEmail = true, steps = listOf(PollStep.Boolean("Do you cook?"), PollStep.Boolean("Every day?")))
        val summer = Poll("summer", steps = listOf(PollStep.Boolean("Do you grill?")))
        val controller = PollController(context, MutableStateFlow(AppProfile(poll = spring)))
        awaitUntil { controller.state.value == PollController.State.Question(0, PollStep.Boolean("Do you cook?")) }

        runBlocking { controller.close() }
        assertEquals(PollController.State.Hidden, controller.state.value)

        // Another start: a new poll shows, the closed one no longer does.
        val profile = MutableStateFlow(AppProfile(poll = summer))
        val next = PollController(context, profile)
        awaitUntil { next.state.value == PollController.State.Question(0, summer.steps[0]) }
        profile.value = AppProfile(poll = spring)
        awaitUntil { next.state.value == PollController.State.Hidden }
    }
}
