/*
 * Contract for an ad content source: asynchronous load, dismiss and label.
 */
package ads.content;

import com.google.android.gms.tasks.Task;

public interface AdContentSource {

    Task<String> loadItems();

    void dismiss();

    String getLabel();
}
