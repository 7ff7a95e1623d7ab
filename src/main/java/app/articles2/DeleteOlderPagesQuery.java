package app.articles2;

public final class DeleteOlderPagesQuery extends b5.k0_2 {

    public DeleteOlderPagesQuery(b5.b0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Strict less-than: a page saved exactly at the cutoff millisecond is kept.
        return "DELETE FROM RequestPage WHERE type = ? AND savedTimestamp < ?";
    }
}
