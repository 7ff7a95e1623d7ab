package migration

import androidx.room.migration.Migration
import app.data.ArticleInnerContentMigration
import app.data.HistoryViewMigration
import app.data.Migration41To42
import app.data.Migration41To43
import app.data.Migration42To43
import app.data.Migration44To45
import app.data.Migration47To48
import app.data.RecipePortionMigration
import app.data.TagAndPageTablesMigration

/**
 * The database's migrations that need nothing but the database itself; Room takes the shortest
 * path through them.
 */
object Migrations {
    @JvmField
    val legacy: Array<Migration> = arrayOf(
        Migration41To42(),
        Migration41To43(),
        Migration42To43(),
        Migration44To45(),
        TagAndPageTablesMigration(),
        ArticleInnerContentMigration.instance,
        Migration47To48(),
        RecipePortionMigration(),
        HistoryViewMigration(),
    )
}
