package app.articles2;

import b5.b0_2;
import b5.j_2;
import entity.TagRecipeCrossRef;
import f5.f;

/**
 * Links a tag to a recipe. A pair that breaks a unique constraint replaces the old row instead of
 * failing.
 */
public final class TagRecipeCrossRefAdapter extends j_2 {
    public TagRecipeCrossRefAdapter(b0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `TagRecipeCrossRef` (`tagId`,`recipeId`) VALUES (?,?)";
    }

    @Override
    public final void d(f sqliteStatement, Object obj) {
        TagRecipeCrossRef crossRef = (TagRecipeCrossRef) obj;
        sqliteStatement.i1(1, crossRef.a);
        sqliteStatement.i1(2, crossRef.b);
    }
}
