package app.articles2;

import java.util.ArrayList;
import java.util.List;

/**
 * Defers DaldaLorDao.saveProductListItems until invoke supplies the continuation; dao and
 * items are captured at construction.
 */
public final class SaveItemsCall implements uw.l_2 {
    public final DaldaLorDao2 dao;
    public final List items;

    public SaveItemsCall(DaldaLorDao2 daldaLorDao, ArrayList list) {
        this.dao = daldaLorDao;
        this.items = list;
    }

    @Override
    public final Object invoke(Object completion) {
        mw.d_2 continuation = (mw.d_2) completion;
        DaldaLorDao2 daldaLorDao = this.dao;
        return DaldaLorDao.saveProductListItems(daldaLorDao, this.items, continuation);
    }
}
