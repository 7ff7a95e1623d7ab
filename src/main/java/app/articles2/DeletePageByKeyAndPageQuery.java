package app.articles2;

public final class DeletePageByKeyAndPageQuery extends b5.k0_2 {

    public DeletePageByKeyAndPageQuery(b5.b0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Parameters bind as type, key, pageNumber; `key` is quoted as an SQL keyword.
        return "DELETE FROM RequestPage WHERE type = ? AND `key` = ? AND pageNumber = ?";
    }
}
