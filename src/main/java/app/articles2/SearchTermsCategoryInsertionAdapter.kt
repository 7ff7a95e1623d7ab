package app.articles2

import app.data.ListMultimapConverter
import b5.b0_2
import b5.j_2
import com.criteo.publisher.e0_2
import com.google.common.collect.ListMultimap
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.SearchTermsCategory
import f5.f
import java.time.Instant

public class SearchTermsCategoryInsertionAdapter(database: b0_2) : j_2<SearchTermsCategory>(database) {
    /**
     * nullif(?, 0) turns an id of 0 into NULL, so an INTEGER PRIMARY KEY gets a fresh rowid. Any
     * other id, say 42, replaces row 42 through OR REPLACE.
     */
    override fun b(): String = "INSERT OR REPLACE INTO `SearchTermsCategory` (`id`,`title`,`terms`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    override fun d(statement: f, entity: SearchTermsCategory) {
        statement.i1(1, entity.id)
        if (entity.title == null) {
            statement.E1(2)
        } else {
            statement.T0(2, entity.title)
        }
        val _tmpData_1: ListMultimap<String, String> = entity.terms
        // Uses the same converter as findTermsCategoryId, whose blob-equality lookup depends on
        // both producing the same bytes.
        val _tmp_1: ByteArray? = ListMultimapConverter.converter.encode(_tmpData_1) as ByteArray?
        if (_tmp_1 == null) {
            statement.E1(3)
        } else {
            statement.n1(3, _tmp_1)
        }
        val _tmpData_2: Instant? = entity.savedTimestamp
        // Stored as epoch milliseconds to match Instant.ofEpochMilli on read. Sub-millisecond
        // precision is dropped.
        val _tmp_2: Long? = _tmpData_2?.let { it.toEpochMilli() }
        if (_tmp_2 == null) {
            statement.E1(4)
        } else {
            statement.i1(4, _tmp_2)
        }
        // With a null icon, parameters 5 to 10 are all cleared. The all-null icon columns then
        // read back as a null icon.
        val _tmpIcon: Photo? = entity.icon
        if (_tmpIcon != null) {
            if (_tmpIcon.id == null) {
                statement.E1(5)
            } else {
                statement.i1(5, _tmpIcon.id)
            }
            if (_tmpIcon.url == null) {
                statement.E1(6)
            } else {
                statement.T0(6, _tmpIcon.url)
            }
            val _tmpData_3: PossibleHtmlString? = _tmpIcon.legend
            val _tmp_3: String? = _tmpData_3?.let { it.value }
            if (_tmp_3 == null) {
                statement.E1(7)
            } else {
                statement.T0(7, _tmp_3)
            }
            val _tmpData_4: PossibleHtmlString? = _tmpIcon.credit
            val _tmp_4: String? = _tmpData_4?.let { it.value }
            if (_tmp_4 == null) {
                statement.E1(8)
            } else {
                statement.T0(8, _tmp_4)
            }
            if (_tmpIcon.width == null) {
                statement.E1(9)
            } else {
                statement.i1(9, _tmpIcon.width.toLong())
            }
            if (_tmpIcon.height == null) {
                statement.E1(10)
            } else {
                statement.i1(10, _tmpIcon.height.toLong())
            }
        } else {
            e0_2.h(statement, 5, 6, 7, 8)
            statement.E1(9)
            statement.E1(10)
        }
    }
}
