package app.articles2;

import com.gardenor.food.model.User;

import java.util.concurrent.Callable;

public final class SaveUserTask implements Callable {
    public final RecipeDaoImpl dao;
    public final User user;

    public SaveUserTask(RecipeDaoImpl recipeDaoImpl, User user) {
        this.dao = recipeDaoImpl;
        this.user = user;
    }

    /**
     * Writes the single user through userInsertAdapter.e; m() runs in finally whether or not
     * that write throws.
     */
    @Override
    public final Object call() {
        RecipeDaoImpl recipeDaoImpl = this.dao;
        b5.b0_2 db = recipeDaoImpl.__db;
        db.c();
        try {
            recipeDaoImpl.userInsertAdapter.e(user);
            db.r();
            return hw.y_2.a;
        } finally {
            db.m();
        }
    }
}
