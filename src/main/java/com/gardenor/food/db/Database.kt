/*
 * Declares the Room database for the app: Room generates the subclass, and each abstract accessor
 * below gives callers one DAO or repository for a slice of cached data.
 */
package com.gardenor.food.db

import androidx.room.RoomDatabase
import app.articles2.ArticleDao
import app.articles2.DaldaLorDao
import app.articles2.EventTracker
import app.articles2.PageDao
import app.articles2.RecipeRepository
import app.articles2.SearchCategoryDao
import app.articles2.TagRepository
import app.articles2.RequestPageDao
import favorite.FavoriteDao

/**
 * The app's offline cache. Database_Impl holds what Room generates for it: the schema (version 50)
 * and each DAO.
 */
abstract class Database : RoomDatabase() {
    /**
     * Room supplies each accessor's body, so a new accessor must return a type Room can generate
     * code for.
     */
    abstract fun requestDao(): RequestPageDao

    abstract fun taggingDao(): EventTracker

    abstract fun recipeDao(): RecipeRepository

    abstract fun productDao(): DaldaLorDao

    abstract fun searchCategoryDao(): SearchCategoryDao

    abstract fun articleDao(): ArticleDao

    abstract fun tagDao(): TagRepository

    abstract fun pageDao(): PageDao

    abstract fun favoriteDao(): FavoriteDao
}
