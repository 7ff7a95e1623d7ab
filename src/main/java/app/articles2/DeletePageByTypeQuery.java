package app.articles2;

public final class DeletePageByTypeQuery extends b5.k0_2 {

    public DeletePageByTypeQuery(b5.b0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Removes all pages of one type regardless of key.
        return "DELETE FROM RequestPage WHERE type = ?";
    }
}
