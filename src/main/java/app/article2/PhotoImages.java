/*
 * Turns a photo into an image source: a URL source built from its url, or the shared empty source
 * when the photo is null.
 */
package app.article2;

import app.imageloader.ImageSource;

import com.gardenor.food.model.Photo;

public final class PhotoImages {
    public static final ImageSource<?> toImageSource(Photo photo) {
        if (photo == null) {
            return ImageSource.EmptySource.EMPTY;
        }
        return new ImageSource.UrlSource(photo.url);
    }
}
