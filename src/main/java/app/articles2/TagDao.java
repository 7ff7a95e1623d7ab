package app.articles2;

import app.article2.ContentType;
import b5.e0_2;
import b5.j_2;
import com.gardenor.food.db.Database;
import entity.TagContentOrder;
import f5.f;
import java.util.List;

/**
 * Holds one insert adapter per table. The task classes in this package read these fields directly,
 * so renaming or removing one breaks them.
 */
public final class TagDao extends TagRepository {
    public final Database database;
    public final j_2 contentOrderAdapter;
    public final TagInsertAdapter tagAdapter;
    public final TagRecipeCrossRefAdapter recipeCrossRefAdapter;
    public final TagArticleCrossRefAdapter articleCrossRefAdapter;

    public TagDao(Database roomDatabase) {
        super(roomDatabase);
        this.database = roomDatabase;
        this.tagAdapter = new TagInsertAdapter(database);
        // Rows are tagId, itemId, order, then type as text. With INSERT OR REPLACE, a row that
        // breaks a unique constraint replaces the existing row instead of failing.
        this.contentOrderAdapter = new j_2(database) {
            @Override
            public final String b() {
                return "INSERT OR REPLACE INTO `TagContentOrder` (`tagId`,`itemId`,`order`,`type`) VALUES (?,?,?,?)";
            }

            @Override
            public final void d(f sqliteStatement, Object obj) {
                TagContentOrder contentOrder = (TagContentOrder) obj;
                sqliteStatement.i1(1, contentOrder.a);
                sqliteStatement.i1(2, contentOrder.b);
                sqliteStatement.i1(3, contentOrder.c);
                ContentType type = contentOrder.d;

                String type2;
                // A null type takes its own branch and never reaches the ordinal check below.
                if (type == null) {
                    sqliteStatement.E1(4);
                } else {
                    // The stored text depends on declaration order in ContentType: ordinal 0 is
                    // written as ARTICLE and ordinal 1 as RECIPE. Reordering the constants changes
                    // what gets stored, and any third constant makes this throw
                    // IllegalArgumentException.
                    int ordinal = type.ordinal();
                    if (ordinal == 0) {
                        type2 = "ARTICLE";
                    } else if (ordinal == 1) {
                        type2 = "RECIPE";
                    } else {
                        throw new IllegalArgumentException(
                                "Can't convert enum to string, unknown enum value: " + type);
                    }
                    sqliteStatement.T0(4, type2);
                }
            }
        };
        this.recipeCrossRefAdapter = new TagRecipeCrossRefAdapter(database);
        this.articleCrossRefAdapter = new TagArticleCrossRefAdapter(database);
    }

    /**
     * Each insert method builds a task for one table only, so tags, their links and their content
     * orders are written by separate calls.
     */
    @Override
    public final Object insertArticleLinks(List list, TagRepository.InsertContinuation continuation) {
        return b5.f.b(this.database, new ArticleCrossRefInsertTask(this, list),
                continuation);
    }

    @Override
    public final Object insertContentOrders(List list, TagRepository.InsertContinuation continuation) {
        return b5.f.b(this.database, new ContentOrderInsertTask(this, list),
                continuation);
    }

    @Override
    public final Object insertRecipeLinks(List list, TagRepository.InsertContinuation continuation) {
        return b5.f.b(this.database, new RecipeCrossRefInsertTask(this, list),
                continuation);
    }

    @Override
    public final Object saveTags(List list, TagSync.ListWriteCallback
                                         listWriteCallback) {
        return e0_2.b(this.database, new ListDispatchCall(
                        1, this, list),
                listWriteCallback);
    }

    @Override
    public final Object insertTags(List list, TagRepository.InsertContinuation continuation) {
        return b5.f.b(this.database, new TagInsertTask(this, list),
                continuation);
    }
}
