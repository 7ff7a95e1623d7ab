/*
 * Declares one accessor that returns the user an item belongs to.
 */
package app.article2;

import com.gardenor.food.model.User;

public interface UserOwned {
    User getUser();
}
