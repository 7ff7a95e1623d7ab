package app.recipe2;

import com.google.android.gms.internal.ads.bq0;
import com.gardenor.food.wire.recipe.RecipeWatchInfo;

import datastores.DataStoreDelegate;
import reflect.KProperty;
import serializers.WireSerializer;

public final class RecipeWatchStoreKt {
   public static final KProperty<Object>[] dataStoreDelegates;
   public static final DataStoreDelegate watchTimeDataStore;

   static {
      // A one-entry array describing the dataStore property.
      dataStoreDelegates = new KProperty[]{androidx.activity.q.b(RecipeWatchStoreKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
      // Created once when the class loads and shared by all callers. Its content is
      // RecipeWatchInfo, encoded through its ADAPTER.
      watchTimeDataStore = bq0.i("recipe_watch_time", new WireSerializer<>(RecipeWatchInfo.ADAPTER, new RecipeWatchInfo(false, 0L, null, null, null, null, null, 127, null)), null, 28);
   }
}
