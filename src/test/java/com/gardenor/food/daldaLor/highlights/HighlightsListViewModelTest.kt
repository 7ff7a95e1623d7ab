package com.gardenor.food.daldaLor.highlights

import androidx.lifecycle.SavedStateHandle
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.daldaLor.DaldaLorInfo
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.awaitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HighlightsListViewModelTest {

    @Test
    fun aChannelsHighlightsShowFirstBigAndARecipeOpensAmongTheSectionsRecipes() = runBlocking {
        val pie = LightRecipe(1, "Pie")
        val cake = LightRecipe(3, "Cake")
        val store = StoreBuilder.from(Fetcher.of { id: Long ->
            DetailedDaldaLor(id, "Chef", sections = listOf(DaldaLorSection.Highlight(listOf(pie, Document(2, "Guide"), cake))))
        }).build()
        val viewModel = HighlightsListViewModel(store, SavedStateHandle(mapOf("info" to DaldaLorInfo.Id(9))))

        val rows = viewModel.itemsFlow.first()
        assertEquals(
            listOf(R.id.highlight_recipe_view_type_big, R.id.highlight_document_view_type, R.id.highlight_recipe_view_type),
            rows.map { it.type })

        val opened = async(Dispatchers.Default) { viewModel.itemClicks.first() }
        Thread.sleep(100)
        viewModel.onRecipeClick(cake)
        awaitUntil { opened.isCompleted }
        val info = opened.await() as ItemInfo.Multiple<*>
        assertEquals(3L, info.id)
        assertEquals(listOf(1L, 3L), info.loadedData.map { (it as LightRecipe).id })
    }
}
