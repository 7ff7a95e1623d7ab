package app.articles2;

import com.gardenor.food.model.ResultPage;
import com.gardenor.food.store.RecipePhotosKey;

/**
 * Defers RecipeRepository.savePhotosPage for this key and result page until invoke supplies the
 * continuation; all three fields are fixed at construction.
 */
public final class PhotosPageSaveCall implements kotlin.jvm.functions.Function1 {
    public final RecipeDaoImpl dao;
    public final RecipePhotosKey photosKey;
    public final ResultPage resultPage;

    public PhotosPageSaveCall(RecipeDaoImpl recipeDaoImpl, RecipePhotosKey recipePhotosKey, ResultPage resultPage) {
        this.dao = recipeDaoImpl;
        this.photosKey = recipePhotosKey;
        this.resultPage = resultPage;
    }

    @Override
    public final Object invoke(Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        RecipeDaoImpl dao = this.dao;
        return RecipeRepository.savePhotosPage(dao, this.photosKey, resultPage, continuation);
    }
}
