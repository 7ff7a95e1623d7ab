package app.articles2

import app.data.ListMultimapConverter
import b5.b0_2
import b5.i_2
import com.criteo.publisher.e0_2
import com.google.common.collect.ListMultimap
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.SearchTermsCategory
import f5.f
import java.time.Instant

public class SearchTermsCategoryUpdateAdapter(database: b0_2) : i_2<SearchTermsCategory>(database) {
    /**
     * id is set and matched with the same value, so the row keeps its key. OR REPLACE removes any
     * other row the new values would conflict with on a uniqueness constraint.
     */
    override fun b(): String = "UPDATE OR REPLACE `SearchTermsCategory` SET `id` = ?,`title` = ?,`terms` = ?,`savedTimestamp` = ?,`iconid` = ?,`iconurl` = ?,`iconlegend` = ?,`iconcredit` = ?,`iconwidth` = ?,`iconheight` = ? WHERE `id` = ?"

    override fun d(statement: f, entity: SearchTermsCategory) {
        statement.i1(1, entity.id)
        if (entity.title == null) {
            statement.E1(2)
        } else {
            statement.T0(2, entity.title)
        }
        val _tmpData_1: ListMultimap<String, String> = entity.terms
        // Encodes the same way as the insert adapter, keeping terms comparable by blob equality.
        val _tmp_1: ByteArray? = ListMultimapConverter.converter.encode(_tmpData_1) as ByteArray?
        if (_tmp_1 == null) {
            statement.E1(3)
        } else {
            statement.n1(3, _tmp_1)
        }
        val _tmpData_2: Instant? = entity.savedTimestamp
        // Epoch milliseconds, the same unit the loaders decode.
        val _tmp_2: Long? = _tmpData_2?.let { it.toEpochMilli() }
        if (_tmp_2 == null) {
            statement.E1(4)
        } else {
            statement.i1(4, _tmp_2)
        }
        val _tmpIcon: Photo? = entity.icon
        // A null icon clears all six icon columns, and the loaders read that back as a null icon.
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
        // This binds the WHERE clause's parameter 11 to the same id as parameter 1. Changing one
        // without the other would move or miss the row.
        statement.i1(11, entity.id)
    }
}
