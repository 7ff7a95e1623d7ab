/*
 * Stores tags and their links through Room. The constructor builds one insertion adapter per table
 * on the shared database. Tags, content orders, recipe links and article links each go through
 * their own adapter, wrapped in a task that CoroutinesRoom.execute runs as a suspend call with its
 * transaction flag set. saveTags instead hands ListDispatchCall to withTransaction, and clearTags
 * builds a parameterized DELETE. Every task reaches the database through this DAO's database
 * field.
 */
package app.articles2;

import app.article2.ContentType;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardenor.food.db.Database;
import com.gardenor.food.model.Tag;
import kotlin.coroutines.Continuation;
import wq.TagContentOrder;
import java.util.List;

public final class TagDao extends TagRepository {
    /**
     * This is the handle the tasks in this package use to begin, mark and end their transactions.
     */
    public final Database database;
    public final EntityInsertionAdapter contentOrderAdapter;
    public final TagInsertAdapter tagAdapter;
    public final TagRecipeCrossRefAdapter recipeCrossRefAdapter;
    public final TagArticleCrossRefAdapter articleCrossRefAdapter;

    public TagDao(Database roomDatabase) {
        super(roomDatabase);
        this.database = roomDatabase;
        this.tagAdapter = new TagInsertAdapter(database);
        // This anonymous adapter handles TagContentOrder rows: an INSERT OR REPLACE over tagId,
        // itemId, order and type, with the type stored as text.
        this.contentOrderAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `TagContentOrder` (`tagId`,`itemId`,`order`,`type`) VALUES (?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
                TagContentOrder contentOrder = (TagContentOrder) obj;
                sqliteStatement.bindLong(1, contentOrder.tagId);
                sqliteStatement.bindLong(2, contentOrder.itemId);
                sqliteStatement.bindLong(3, contentOrder.order);
                ContentType type = contentOrder.type;

                String typeName;
                // A null type is stored as NULL rather than as a name.
                if (type == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    // The enum is mapped by ordinal: 0 becomes "ARTICLE" and 1 becomes "RECIPE".
                    // Reordering ContentType constants changes which constant gets which name.
                    int ordinal = type.ordinal();
                    if (ordinal == 0) {
                        typeName = "ARTICLE";
                    } else if (ordinal == 1) {
                        typeName = "RECIPE";
                    } else {
                        // Any other ordinal throws before column 4 is bound. Inside an insert
                        // task, this rolls back the whole list.
                        throw new IllegalArgumentException(
                                "Can't convert enum to string, unknown enum value: " + type);
                    }
                    sqliteStatement.bindString(4, typeName);
                }
            }
        };
        this.recipeCrossRefAdapter = new TagRecipeCrossRefAdapter(database);
        this.articleCrossRefAdapter = new TagArticleCrossRefAdapter(database);
    }

    @Override
    public final Object insertArticleLinks(List list, Continuation continuation) {
        // The true flag makes CoroutinesRoom run the task as a transaction call, and the task also
        // opens its own transaction.
        return CoroutinesRoom.execute(this.database, true, new ArticleCrossRefInsertTask(this, list),
                continuation);
    }

    @Override
    public final Object insertTagLinks(List list, Continuation continuation) {
        // The list is written through contentOrderAdapter, so its entries must be TagContentOrder
        // objects.
        return CoroutinesRoom.execute(this.database, true, new ContentOrderInsertTask(this, list),
                continuation);
    }

    @Override
    public final Object insertRecipeLinks(List list, Continuation continuation) {
        // Entries must be RecipeTagLink objects, the type that TagRecipeCrossRefAdapter casts each
        // one to.
        return CoroutinesRoom.execute(this.database, true, new RecipeCrossRefInsertTask(this, list),
                continuation);
    }

    @Override
    public final Object saveTags(List list, Continuation continuation) {
        // A ListDispatchCall, built with 1, this DAO and the list, runs as the body of a Room
        // withTransaction block.
        return RoomDatabaseKt.withTransaction(this.database, new ListDispatchCall(1, this, list), continuation);
    }

    /** Deletes the tags, and with them (on cascade) their links and content orders. */
    @Override
    public final Object clearTags(List tags, Continuation continuation) {
        // Example: two tags with ids 3 and 7 give "DELETE FROM Tag WHERE id IN (?,?)", with 3
        // bound to parameter 1 and 7 to parameter 2.
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("DELETE FROM Tag WHERE id IN (");
        StringUtil.appendPlaceholders(sql, tags.size());
        sql.append(")");
        // The SQL text is fixed here from the list size, while the ids are read from the list only
        // when the lambda runs.
        return CoroutinesRoom.execute(this.database, true, () -> {
            SupportSQLiteStatement statement = database.compileStatement(sql.toString());
            // Each element is cast to Tag, so a list holding anything else throws
            // ClassCastException before the transaction begins.
            for (int index = 0; index < tags.size(); index++) statement.bindLong(index + 1, ((Tag) tags.get(index)).getId());
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public final Object insertTags(List list, Continuation continuation) {
        // Each tag is written by TagInsertAdapter with INSERT OR REPLACE, inside the transaction
        // that TagInsertTask opens.
        return CoroutinesRoom.execute(this.database, true, new TagInsertTask(this, list),
                continuation);
    }
}
