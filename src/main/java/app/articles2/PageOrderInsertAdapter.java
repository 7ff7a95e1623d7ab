package app.articles2;

import entity.RequestPageOrder;

public final class PageOrderInsertAdapter extends b5.j_2 {

    public PageOrderInsertAdapter(b5.b0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // A row with the same unique key is replaced, not rejected.
        return "INSERT OR REPLACE INTO `RequestPageOrder` (`requestPageId`,`resultId`,`order`,`type`) VALUES (?,?,?,?)";
    }

    @Override
    public final void d(f5.f statement, Object item) {
        // Positions follow requestPageId, resultId, order, type; resultId and order are always
        // bound as numbers, with no null branch.
        RequestPageOrder entity = (RequestPageOrder) item;
        String requestPageId = entity.requestPageId;
        if (requestPageId == null) {
            statement.E1(1);
        } else {
            statement.T0(1, requestPageId);
        }
        statement.i1(2, entity.resultId);
        statement.i1(3, entity.order);
        String type = entity.type;
        if (type == null) {
            statement.E1(4);
        } else {
            statement.T0(4, type);
        }
    }
}
