package ads.content;

import tasks.AsyncResult;

/**
 * Source of ad items: loads them asynchronously, can be dismissed and has a label.
 */
public interface AdContentSource {

    AsyncResult<String> loadItems();

    void dismiss();

    String getLabel();
}
