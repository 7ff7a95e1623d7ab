/*
 * Grab-bag of static string helpers plus two interface implementations: as a CallbackHost callback
 * it reports an error to a ResultListener, and as a ResultProvider it hands queries to
 * ResultParser. The static methods map small integer codes to fixed names, append to a caller's
 * StringBuilder, or throw. No state is kept, and both constructors discard their arguments.
 */
package app.stream;

import app.event.CallbackHost;
import app.layout.ResultListener;

import app.parser.ResultParser;
import app.parser.ResultProvider;

import java.util.List;

public final class Constants implements CallbackHost.Callback, ResultProvider {
   @Override
   public void invoke(Object listener) {
      ((ResultListener)listener).onError();
   }

   public static String appendBoolAndChar(StringBuilder builder, boolean value, char suffix) {
      builder.append(value);
      builder.append(suffix);
      // Returns the whole builder contents, including any text appended before this call, not just
      // the two new values.
      return builder.toString();
   }

   public static String joinWith(SizedCollection collection, String separator, String suffix) {
      StringBuilder builder = new StringBuilder();
      // The collection writes its own text with the separator and suffix; the builder starts
      // empty, so only that text is returned.
      collection.appendTo(builder, separator, suffix);
      return builder.toString();
   }

   public static void failRange(Object value, int first, int second, int third) {
      // Throwing null raises a NullPointerException, so this method never returns normally.
      throw null;
   }

   public static String systemPropertyKey(int key) {
      // Keys 1 to 28 map to standard Java system property names; for example 20 gives os.name and
      // 25 gives line.separator.
      if (key == 1) {
         return "java.version";
      } else if (key == 2) {
         return "java.vendor";
      } else if (key == 3) {
         return "java.vendor.url";
      } else if (key == 4) {
         return "java.home";
      } else if (key == 5) {
         return "java.vm.specification.version";
      } else if (key == 6) {
         return "java.vm.specification.vendor";
      } else if (key == 7) {
         return "java.vm.specification.name";
      } else if (key == 8) {
         return "java.vm.version";
      } else if (key == 9) {
         return "java.vm.vendor";
      } else if (key == 10) {
         return "java.vm.name";
      } else if (key == 11) {
         return "java.specification.version";
      } else if (key == 12) {
         return "java.specification.vendor";
      } else if (key == 13) {
         return "java.specification.name";
      } else if (key == 14) {
         return "java.class.version";
      } else if (key == 15) {
         return "java.class.path";
      } else if (key == 16) {
         return "java.library.path";
      } else if (key == 17) {
         return "java.io.tmpdir";
      } else if (key == 18) {
         return "java.compiler";
      } else if (key == 19) {
         return "java.ext.dirs";
      } else if (key == 20) {
         return "os.name";
      } else if (key == 21) {
         return "os.arch";
      } else if (key == 22) {
         return "os.version";
      } else if (key == 23) {
         return "file.separator";
      } else if (key == 24) {
         return "path.separator";
      } else if (key == 25) {
         return "line.separator";
      } else if (key == 26) {
         return "user.name";
      } else if (key == 27) {
         return "user.home";
      } else if (key == 28) {
         return "user.dir";
      } else {
         // Any key outside 1 to 28, including 0 and negatives, ends here with a
         // NullPointerException.
         throw null;
      }
   }

   public Constants() {
   }

   public Constants(ResultListener.Source source, Exception error) {
   }

   public static String documentTypeName(int type) {
      if (type == 1) {
         return "Document";
      } else {
         // Any code other than 1 or 2 yields the four-letter string "null", not a null reference.
         return type == 2 ? "RenderOptions" : "null";
      }
   }

   public static String boundStateName(int state) {
      if (state == 1) {
         return "BoundReached";
      } else {
         // Only 1 and 2 have names; every other state gives the string "null".
         return state == 2 ? "Finished" : "null";
      }
   }

   @Override
   public List getResults(String query, boolean secure, boolean tunneling) throws ResultParser.ParseException {
      // Passes all three arguments straight through, and a ParseException from the parser reaches
      // the caller.
      return ResultParser.findResults(query, secure, tunneling);
   }
}
