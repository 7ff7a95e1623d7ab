/*
 * Writes IngredientBundle objects into the RecipeIngredient table through Room's insertion
 * adapter, which binds each entity onto one reused statement and then executes it. An ingredient
 * row links to its recipe only through ingredientGroupId, so that group must be known when the
 * bundle is built. bind flattens three levels into twenty parameters in column order: the bundle's
 * id, group id and order (1–3), the ingredient's text and quantity fields (4–11), its unit's forms
 * (12–14), and its image (15–20). Each nested object that is absent turns its entire range into
 * NULLs, so the row never depends on values left from an earlier bind.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entities.IngredientBundle

internal class RecipeIngredientInserter(
  database: RoomDatabase
) : EntityInsertionAdapter<IngredientBundle>(database) {
  /**
   * The first placeholder wraps id in nullif, so a bundle whose id is 0 is inserted with a NULL
   * key; INSERT OR REPLACE swaps out any row that conflicts on a key or unique column.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RecipeIngredient` (`id`,`ingredientGroupId`,`order`,`singular`,`plural`,`quantity`,`raw`,`alternative`,`singularComplement`,`pluralComplement`,`brand`,`unitsingular`,`unitplural`,`unitabbreviation`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Parameter indexes are 1-based and must track the column list exactly; adding or reordering a
   * column means shifting every later bind index here.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: IngredientBundle) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.ingredientGroupId)
    statement.bindLong(3, entity.order.toLong())
    // With no ingredient at all, only the first three columns carry data and columns 4–20 are NULL
    // (see the final else branch).
    val _tmpIngredient = entity.ingredient
    if (_tmpIngredient != null) {
      val _tmpSingular = _tmpIngredient.singular
      if (_tmpSingular == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, _tmpSingular)
      }
      val _tmpPlural = _tmpIngredient.plural
      if (_tmpPlural == null) {
        statement.bindNull(5)
      } else {
        statement.bindString(5, _tmpPlural)
      }
      // Quantity is the only fractional value and is stored as a double, whatever numeric type the
      // ingredient holds it in.
      val _tmpQuantity = _tmpIngredient.quantity
      if (_tmpQuantity == null) {
        statement.bindNull(6)
      } else {
        statement.bindDouble(6, _tmpQuantity.toDouble())
      }
      val _tmpRaw = _tmpIngredient.raw
      if (_tmpRaw == null) {
        statement.bindNull(7)
      } else {
        statement.bindString(7, _tmpRaw)
      }
      val _tmpAlternative = _tmpIngredient.alternative
      if (_tmpAlternative == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _tmpAlternative)
      }
      val _tmpSingularComplement = _tmpIngredient.singularComplement
      if (_tmpSingularComplement == null) {
        statement.bindNull(9)
      } else {
        statement.bindString(9, _tmpSingularComplement)
      }
      val _tmpPluralComplement = _tmpIngredient.pluralComplement
      if (_tmpPluralComplement == null) {
        statement.bindNull(10)
      } else {
        statement.bindString(10, _tmpPluralComplement)
      }
      val _tmpBrand = _tmpIngredient.brand
      if (_tmpBrand == null) {
        statement.bindNull(11)
      } else {
        statement.bindString(11, _tmpBrand)
      }
      // Unit and image are checked independently. Example: an ingredient with a unit but no image
      // fills 12–14 from the unit and binds NULL at 15–20.
      val _tmpUnit = _tmpIngredient.unit
      if (_tmpUnit != null) {
        val _tmpSingular_1 = _tmpUnit.singular
        if (_tmpSingular_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpSingular_1)
        }
        val _tmpPlural_1 = _tmpUnit.plural
        if (_tmpPlural_1 == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpPlural_1)
        }
        val _tmpAbbreviation = _tmpUnit.abbreviation
        if (_tmpAbbreviation == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpAbbreviation)
        }
      } else {
        statement.bindNull(12)
        statement.bindNull(13)
        statement.bindNull(14)
      }
      val _tmpImage = _tmpIngredient.image
      if (_tmpImage != null) {
        val _tmpId = _tmpImage.id
        if (_tmpId == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpId.toLong())
        }
        val _tmpUrl = _tmpImage.url
        if (_tmpUrl == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpUrl)
        }
        // Legend and credit are unwrapped to their value text; a null wrapper or a null value both
        // store NULL.
        val _tmpLegend = _tmpImage.legend
        val _tmpValue: String? = _tmpLegend?.value
        if (_tmpValue == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpValue)
        }
        val _tmpCredit = _tmpImage.credit
        val _tmpValue_1: String? = _tmpCredit?.value
        if (_tmpValue_1 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpValue_1)
        }
        val _tmpWidth = _tmpImage.width
        if (_tmpWidth == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpWidth.toLong())
        }
        val _tmpHeight = _tmpImage.height
        if (_tmpHeight == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpHeight.toLong())
        }
      } else {
        statement.bindNull(15)
        statement.bindNull(16)
        statement.bindNull(17)
        statement.bindNull(18)
        statement.bindNull(19)
        statement.bindNull(20)
      }
    } else {
      // Missing ingredient: all seventeen ingredient, unit and image columns are NULL.
      statement.bindNull(4)
      statement.bindNull(5)
      statement.bindNull(6)
      statement.bindNull(7)
      statement.bindNull(8)
      statement.bindNull(9)
      statement.bindNull(10)
      statement.bindNull(11)
      statement.bindNull(12)
      statement.bindNull(13)
      statement.bindNull(14)
      statement.bindNull(15)
      statement.bindNull(16)
      statement.bindNull(17)
      statement.bindNull(18)
      statement.bindNull(19)
      statement.bindNull(20)
    }
  }
}
