/*
 * Passes one DetailedDaldaLor to the owner's detailedDaldaLorInsertAdapter between the owner _db's
 * c() and m() calls, then returns y_2.a.
 */
package app.articles2;

import b5.b0_2;
import com.gardenor.food.model.DetailedDaldaLor;
import hw.y_2;

import java.util.concurrent.Callable;

public final class InsertChannelTask implements Callable {
  public InsertChannelTask(final DaldaLorDao2 owner, final DetailedDaldaLor channel) {
    this.owner = owner;
    this.channel = channel;
  }

  public final DaldaLorDao2 owner;

  public final DetailedDaldaLor channel;

  @Override
  public final Object call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      owner.detailedDaldaLorInsertAdapter.e(channel);
      // Skipped if e(channel) throws; m() in the finally still runs.
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}
