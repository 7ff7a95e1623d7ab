/*
 * Declares one accessor that returns the photo attached to an item.
 */
package app.article2;

import com.gardenor.food.model.Photo;

public interface PhotoHolder {
    Photo getPhoto();
}
