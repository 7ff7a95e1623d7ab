package app.articles2

import app.articles2.requests.SearchCategoryListCrossRef
import b5.b0_2
import b5.j_2
import f5.f

public class SearchCategoryListCrossRefInsertionAdapter(database: b0_2) : j_2<SearchCategoryListCrossRef>(database) {
    /**
     * OR REPLACE deletes any row that conflicts on a uniqueness constraint and inserts this pair,
     * instead of failing.
     */
    override fun b(): String = "INSERT OR REPLACE INTO `SearchCategoryListCrossRef` (`requestPageId`,`categoryId`) VALUES (?,?)"

    override fun d(statement: f, entity: SearchCategoryListCrossRef) {
        val _tmpRequestPageId: String? = entity.requestPageId
        if (_tmpRequestPageId == null) {
            statement.E1(1)
        } else {
            statement.T0(1, _tmpRequestPageId)
        }
        statement.i1(2, entity.categoryId)
    }
}
