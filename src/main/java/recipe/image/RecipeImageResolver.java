/*
 * Maps an image view id and a recipe to the URL used as that image's cache key. The main image
 * uses the recipe photo, the brand image uses the recipe user's avatar, and any other id gives
 * null.
 */
package recipe.image;

import app.preload.ItemImageSpec;

import com.garritia.tdg.R;
import com.gardenor.food.model.AbstractRecipe;
import com.gardenor.food.model.Photo;
import com.gardenor.food.model.User;

import coil.request.ImageRequest;

/**
 * A class that helps to get the URL and configure the image requests.
 */
public final class RecipeImageResolver extends ItemImageSpec {

    public RecipeImageResolver(int[] imageIds) {
        super(imageIds);
    }

    @Override
    public final String getCacheKey(int imageId, Object item) {
        // The item must be an AbstractRecipe, or this cast throws ClassCastException.
        AbstractRecipe model = (AbstractRecipe) item;
        Photo photo;

        if (imageId == R.id.image) {
            photo = model.getPhoto();
            if (photo == null)
                return null;
        } else if (imageId == R.id.brand_image) {
            User brand = model.getUser();
            // Each missing link in the chain, whether user or avatar, yields null, meaning no
            // cache key.
            if (brand == null)
                return null;

            photo = brand.getAvatar();
            if (photo == null)
                return null;
        } else {
            return null;
        }
        return photo.url;
    }

    @Override
    public final ImageRequest.Builder configureRequest(ImageRequest.Builder request) {
        // Requests pass through unchanged.
        return request;
    }
}
