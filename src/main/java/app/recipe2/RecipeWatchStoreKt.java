/*
 * Declares the process-wide DataStore delegate for the recipe_watch_time file, which stores a
 * RecipeWatchInfo message through a protocol adapter serializer.
 */
package app.recipe2;

import android.content.Context;
import androidx.datastore.DataStoreDelegateKt;
import androidx.datastore.core.DataStore;
import app.datastore.ProtoAdapterSerializer;
import com.gardenor.food.wire.recipe.RecipeWatchInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class RecipeWatchStoreKt {
   /**
    * Reflective reference to the dataStore property, as Kotlin property delegation expects.
    */
   public static final KProperty<Object>[] dataStoreDelegates;
   public static final ReadOnlyProperty<Context, DataStore<RecipeWatchInfo>> watchTimeDataStore;

   static {
      dataStoreDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(RecipeWatchStoreKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
      // No corruption handler and no migrations. The store's scope runs on the IO dispatcher under
      // a SupervisorJob, so one failed child does not cancel the scope.
      watchTimeDataStore = DataStoreDelegateKt.dataStore("recipe_watch_time", new ProtoAdapterSerializer<>(RecipeWatchInfo.ADAPTER, new RecipeWatchInfo()), null,
            context -> CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
   }
}
