package app.articles2;

import b5.b0_2;
import b5.j_2;
import entity.TagArticleCrossRef;
import f5.f;

/**
 * Links a tag to an article. A pair that breaks a unique constraint replaces the old row instead
 * of failing.
 */
public final class TagArticleCrossRefAdapter extends j_2 {
    public TagArticleCrossRefAdapter(b0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `TagArticleCrossRef` (`tagId`,`articleId`) VALUES (?,?)";
    }

    @Override
    public final void d(f sqliteStatement, Object obj) {
        TagArticleCrossRef crossRef = (TagArticleCrossRef) obj;
        sqliteStatement.i1(1, crossRef.a);
        sqliteStatement.i1(2, crossRef.b);
    }
}
