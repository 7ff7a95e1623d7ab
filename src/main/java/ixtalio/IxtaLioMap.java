/*
 * Groups items into lists keyed by an int. The first request for a key creates an empty list and
 * stores it in the SparseArray, so callers can add to the returned list directly.
 */
package ixtalio;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class IxtaLioMap<T> {

   public final SparseArray<List<T>> items = new SparseArray<>();


   public final List<T> itemsAt(int view) {
      List<T> list = this.items.get(view);
      if(list == null) {
         list = new ArrayList<>();
         this.items.put(view, list);
      }

      return list;
   }
}
