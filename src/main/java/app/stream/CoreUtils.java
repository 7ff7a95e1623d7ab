/*
 * Static helpers plus a CallbackHost callback that reports a load error to a ResultListener.
 * containsAllLongs chooses between a sequence's own lookups and its tree view, and the other
 * methods build strings, copy maps, name numbered stages or throw. No state is kept, and the
 * constructor discards its arguments.
 */
package app.stream;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.u90;

import app.event.CallbackHost;
import app.layout.ResultListener;
import app.media.ResultInfo;
import app.media.ResultState;
import app.node.TreeSequence;
import app.range.RangeBounds;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CoreUtils implements CallbackHost.Callback {
   @Override
   public void invoke(Object listener) {
      ((ResultListener)listener).onLoadError();
   }

   public static RemoteException newRemoteException(String message, Throwable cause) {
      // The message and cause go only to u90.zzh; the returned RemoteException is created without
      // either of them.
      u90.zzh(message, cause);
      return new RemoteException();
   }

   public static boolean containsAllLongs(LongSequence sequence, long... values) {
      // Large sequences queried for several values are checked through their tree view.
      if (sequence.size() > 32 && values.length >= 4) {
         TreeSequence tree;
         // A sequence that is already a TreeSequence is used as is, and any other is converted
         // with asTree first.
         if (sequence instanceof TreeSequence) {
            tree = (TreeSequence)sequence;
         } else {
            tree = sequence.asTree();
         }

         long[] treeValues = values;
         int treeCount = values.length;

         for(int index = 0; index < treeCount; ++index) {
            if (!tree.containsLong(treeValues[index])) {
               // Returns at the first missing value; an empty values array returns true in either
               // branch.
               return false;
            }
         }

         return true;
      } else {
         long[] plainValues = values;
         int plainCount = values.length;

         for(int index = 0; index < plainCount; ++index) {
            if (!sequence.containsLong(plainValues[index])) {
               return false;
            }
         }

         return true;
      }
   }

   public static boolean isAtLeast(RangeBounds bounds, long value) {
      // The check is inclusive, so a value equal to the lower bound counts as at least.
      return value >= bounds.getLowerBound();
   }

   public static String concat3(String prefix, Object value, String suffix) {
      return (new StringBuilder(prefix)).append(value).append(suffix).toString();
   }

   public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
      builder.append(value);
      builder.append(suffix);
      // Returns the builder's whole contents, not only the part appended here.
      return builder.toString();
   }

   public static void failNull(Object value) {
      // Throwing null raises NullPointerException whatever the argument is.
      throw null;
   }

   public static Map unmodifiableCopy(HashMap map) {
      // Copying into a new HashMap first keeps later changes to the argument out of the read-only
      // result.
      return Collections.unmodifiableMap(new HashMap(map));
   }

   public CoreUtils(ResultListener.Source source, ResultInfo info, ResultState state, IOException error, boolean cancelled) {
   }

   public static String stageName(int stage) {
      if (stage == 1) {
         return "INITIALIZE";
      } else if (stage == 2) {
         return "RESOURCE_CACHE";
      } else if (stage == 3) {
         return "DATA_CACHE";
      } else if (stage == 4) {
         return "SOURCE";
      } else if (stage == 5) {
         return "ENCODE";
      } else {
         // Stages 1 to 6 have names; any other number gives the string "null".
         return stage == 6 ? "FINISHED" : "null";
      }
   }
}
