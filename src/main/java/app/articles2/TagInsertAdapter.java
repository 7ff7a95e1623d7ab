package app.articles2;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import com.gardenor.food.model.Photo;
import com.gardenor.food.model.PossibleHtmlString;
import com.gardenor.food.model.Tag;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes Tag rows with the cover photo flattened into columns 5 to 10 of the same row.
 */
public final class TagInsertAdapter extends EntityInsertionAdapter {
    public TagInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Tag` (`id`,`slug`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        Tag tag = (Tag) obj;
        // Columns 1 to 4 come from the tag's id, slug, title and url, bound by position in the SQL
        // column order.
        sqliteStatement.bindLong(1, tag.getId());
        String str = tag.getSlug();
        if (str == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str);
        }
        String str2 = tag.getTitle();
        if (str2 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str2);
        }
        String str3 = tag.getUrl();
        if (str3 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str3);
        }
        Photo photo = tag.getCover();
        if (photo != null) {
            Long l = photo.getId();
            if (l == null) {
                sqliteStatement.bindNull(5);
            } else {
                sqliteStatement.bindLong(5, l);
            }
            String str4 = photo.url;
            if (str4 == null) {
                sqliteStatement.bindNull(6);
            } else {
                sqliteStatement.bindString(6, str4);
            }
            PossibleHtmlString possibleHtmlString = photo.getLegend();
            // A missing wrapper and a wrapper holding null take the same path, so column 7 cannot
            // tell them apart. Column 8 below works the same way.
            String str5 = possibleHtmlString != null ? possibleHtmlString.getValue() : null;
            if (str5 == null) {
                sqliteStatement.bindNull(7);
            } else {
                sqliteStatement.bindString(7, str5);
            }
            PossibleHtmlString possibleHtmlString2 = photo.getCredit();
            String str6 = possibleHtmlString2 != null ? possibleHtmlString2.getValue() : null;
            if (str6 == null) {
                sqliteStatement.bindNull(8);
            } else {
                sqliteStatement.bindString(8, str6);
            }
            Integer num = photo.getWidth();
            if (num == null) {
                sqliteStatement.bindNull(9);
            } else {
                sqliteStatement.bindLong(9, num.intValue());
            }
            Integer num2 = photo.getHeight();
            // Only a non-null height returns early here. A null height and a null photo both fall
            // through to the shared call for column 10 at the end, so each column is handled
            // exactly once.
            if (num2 != null) {
                sqliteStatement.bindLong(10, num2.intValue());
                return;
            }
        } else {
            // Without a photo, columns 5 to 9 are all handled here together.
            for (int index = 5; index <= 8; index++) sqliteStatement.bindNull(index);
            sqliteStatement.bindNull(9);
        }
        sqliteStatement.bindNull(10);
    }
}
