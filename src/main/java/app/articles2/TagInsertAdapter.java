/*
 * Binds a Tag, including its optional cover Photo, to a ten-column INSERT OR REPLACE into Tag.
 * Each nullable value is checked and bound as NULL when absent. The cover's fields are read only
 * when the tag has a cover.
 */
package app.articles2;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import com.gardenor.food.model.Photo;
import com.gardenor.food.model.PossibleHtmlString;
import com.gardenor.food.model.Tag;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TagInsertAdapter extends EntityInsertionAdapter {
    public TagInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // Parameter positions follow this column list, so bind must set positions 1 to 10 in the
        // same order.
        return "INSERT OR REPLACE INTO `Tag` (`id`,`slug`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        Tag tag = (Tag) obj;
        // Columns 1 to 4 come from the tag's id, slug, title and url, bound by position in the SQL
        // column order.
        sqliteStatement.bindLong(1, tag.getId());
        String slug = tag.getSlug();
        if (slug == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, slug);
        }
        String title = tag.getTitle();
        if (title == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, title);
        }
        String url = tag.getUrl();
        if (url == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, url);
        }
        // Columns 5 to 10 hold the cover's id, url, legend text, credit text, width and height.
        Photo photo = tag.getCover();
        if (photo != null) {
            Long coverId = photo.getId();
            if (coverId == null) {
                sqliteStatement.bindNull(5);
            } else {
                sqliteStatement.bindLong(5, coverId);
            }
            String coverUrl = photo.url;
            if (coverUrl == null) {
                sqliteStatement.bindNull(6);
            } else {
                sqliteStatement.bindString(6, coverUrl);
            }
            PossibleHtmlString legend = photo.getLegend();
            // Legend text is NULL both when there is no legend object and when its value is null.
            // Credit below follows the same rule.
            String legendText = legend != null ? legend.getValue() : null;
            if (legendText == null) {
                sqliteStatement.bindNull(7);
            } else {
                sqliteStatement.bindString(7, legendText);
            }
            PossibleHtmlString credit = photo.getCredit();
            String creditText = credit != null ? credit.getValue() : null;
            if (creditText == null) {
                sqliteStatement.bindNull(8);
            } else {
                sqliteStatement.bindString(8, creditText);
            }
            Integer width = photo.getWidth();
            if (width == null) {
                sqliteStatement.bindNull(9);
            } else {
                // Width is an Integer unboxed and widened to long for bindLong. Example: a width
                // of 800 stores 800.
                sqliteStatement.bindLong(9, width.intValue());
            }
            Integer height = photo.getHeight();
            // Only a non-null height returns early here. A null height and a null photo both fall
            // through to the shared call for column 10 at the end, so each column is handled
            // exactly once.
            if (height != null) {
                sqliteStatement.bindLong(10, height.intValue());
                return;
            }
        } else {
            // Without a cover, positions 5 through 9 are set to NULL here. Example: a tag with no
            // cover stores only its id, slug, title and url.
            for (int index = 5; index <= 8; index++) sqliteStatement.bindNull(index);
            sqliteStatement.bindNull(9);
        }
        sqliteStatement.bindNull(10);
    }
}
