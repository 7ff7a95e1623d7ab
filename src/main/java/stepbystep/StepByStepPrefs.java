/*
 * Holds static data for the step-by-step preferences, built once when the class loads. This is a
 * one-element array that q.b builds from the prefs getter signature on Context, and stepByStepKey,
 * which q0_2.z builds from "stepByStep".
 */
package stepbystep;

import androidx.activity.q;

import com.google.android.gms.internal.cast.q0_2;

public final class StepByStepPrefs {

   public static final bx.k_2<Object>[] delegatedProperties;
   public static final y3.c_2 stepByStepKey;


   static {
      delegatedProperties = new bx.k_2[]{q.b(StepByStepPrefs.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
      stepByStepKey = q0_2.z("stepByStep");
   }
}
