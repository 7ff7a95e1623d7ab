package app.articles2;

public final class DeleteAllPagesQuery extends b5.k0_2 {

    public DeleteAllPagesQuery(b5.b0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Removes every RequestPage row; no parameters are bound.
        return "DELETE FROM RequestPage";
    }
}
