/*
 * Writes SearchCategoryListCrossRef rows, each linking a request page id to a category id. The
 * statement uses INSERT OR REPLACE, so a row that clashes with an existing one on a unique or
 * primary key replaces it.
 */
package app.articles2

import app.articles2.requests.SearchCategoryListCrossRef
import androidx.room.RoomDatabase
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

public class SearchCategoryListCrossRefInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<SearchCategoryListCrossRef>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `SearchCategoryListCrossRef` (`requestPageId`,`categoryId`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: SearchCategoryListCrossRef) {
        val _tmpRequestPageId: String? = entity.requestPageId
        // A null requestPageId is bound as SQL NULL. categoryId is a non-null number and is always
        // bound as a Long.
        if (_tmpRequestPageId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, _tmpRequestPageId)
        }
        statement.bindLong(2, entity.categoryId)
    }
}
