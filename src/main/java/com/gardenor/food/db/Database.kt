package com.gardenor.food.db

import androidx.room.RoomDatabase
import app.articles2.ArticleDao
import app.articles2.BaseSearchDao
import app.articles2.DaldaLorDao
import app.articles2.EventTracker
import app.articles2.PageDaoBase
import app.articles2.RecipeRepository
import app.articles2.RequestPageDao
import app.articles2.SearchCategoryDao
import app.articles2.TagRepository

/**
 * Room generates the implementation of this class and of each abstract DAO property.
 */
abstract class Database : RoomDatabase() {
    abstract val pageCacheDao: SearchCategoryDao
    abstract val sectionDao: PageDaoBase
    abstract val categoryDao: RecipeRepository
    abstract val menuDao: BaseSearchDao
    abstract val tagDao: RequestPageDao
    abstract val daldaLorDao: ArticleDao
    abstract val productDao: DaldaLorDao
    abstract val shoppingListDao: TagRepository
    abstract val recipeStatsDao: EventTracker
}
