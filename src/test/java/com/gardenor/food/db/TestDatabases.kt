package com.gardenor.food.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.test.core.app.ApplicationProvider
import app.article2.AdviceConverter
import com.gardenor.food.deeplink.DeeplinkResolver
import org.junit.rules.ExternalResource

/** Hands the builder the type converters that the graph hands the app's database (links resolve as signed out). */
fun RoomDatabase.Builder<Database>.withAppConverters(): RoomDatabase.Builder<Database> =
    addTypeConverter(AdviceConverter(DeeplinkResolver(ApplicationProvider.getApplicationContext<Context>()) { error("no member in this test") }))

/** A fresh in-memory app database, with the app's converters, for one test; closed after it. */
class InMemoryDatabase : ExternalResource() {
    val database: Database =
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), Database::class.java).withAppConverters().build()

    override fun after() = database.close()
}
