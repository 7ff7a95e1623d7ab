package app.articles2;

import b5.b0_2;
import b5.j_2;
import com.criteo.publisher.e0_2;
import com.gardenor.food.model.Photo;
import com.gardenor.food.model.PossibleHtmlString;
import com.gardenor.food.model.Tag;
import f5.f;

/**
 * Writes Tag rows with the cover photo flattened into columns 5 to 10 of the same row.
 */
public final class TagInsertAdapter extends j_2 {
    public TagInsertAdapter(b0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `Tag` (`id`,`slug`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(f sqliteStatement, Object obj) {
        Tag tag = (Tag) obj;
        // Columns 1 to 4 come from the tag's a, c, d and f, bound by position in the SQL column
        // order.
        sqliteStatement.i1(1, tag.a);
        String str = tag.c;
        if (str == null) {
            sqliteStatement.E1(2);
        } else {
            sqliteStatement.T0(2, str);
        }
        String str2 = tag.d;
        if (str2 == null) {
            sqliteStatement.E1(3);
        } else {
            sqliteStatement.T0(3, str2);
        }
        String str3 = tag.f;
        if (str3 == null) {
            sqliteStatement.E1(4);
        } else {
            sqliteStatement.T0(4, str3);
        }
        Photo photo = tag.e;
        if (photo != null) {
            Long l = photo.a;
            if (l == null) {
                sqliteStatement.E1(5);
            } else {
                sqliteStatement.i1(5, l);
            }
            String str4 = photo.c;
            if (str4 == null) {
                sqliteStatement.E1(6);
            } else {
                sqliteStatement.T0(6, str4);
            }
            PossibleHtmlString possibleHtmlString = photo.d;
            // A missing wrapper and a wrapper holding null take the same path, so column 7 cannot
            // tell them apart. Column 8 below works the same way.
            String str5 = possibleHtmlString != null ? possibleHtmlString.a : null;
            if (str5 == null) {
                sqliteStatement.E1(7);
            } else {
                sqliteStatement.T0(7, str5);
            }
            PossibleHtmlString possibleHtmlString2 = photo.e;
            String str6 = possibleHtmlString2 != null ? possibleHtmlString2.a : null;
            if (str6 == null) {
                sqliteStatement.E1(8);
            } else {
                sqliteStatement.T0(8, str6);
            }
            Integer num = photo.f;
            if (num == null) {
                sqliteStatement.E1(9);
            } else {
                sqliteStatement.i1(9, num.intValue());
            }
            Integer num2 = photo.g;
            // Only a non-null g returns early here. A null g and a null photo both fall through to
            // the shared call for column 10 at the end, so each column is handled exactly once.
            if (num2 != null) {
                sqliteStatement.i1(10, num2.intValue());
                return;
            }
        } else {
            // Without a photo, columns 5 to 9 are all handled here together.
            e0_2.h(sqliteStatement, 5, 6, 7, 8);
            sqliteStatement.E1(9);
        }
        sqliteStatement.E1(10);
    }
}
