package app.articles2;

public final class DeletePageByKeyQuery extends b5.k0_2 {

    public DeletePageByKeyQuery(b5.b0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Matches every page number for the given type and key.
        return "DELETE FROM RequestPage WHERE type = ? AND `key` = ?";
    }
}
