package app.recipe2;

import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity;

public abstract class HiltBaseActivity extends BaseRecipeActivity {
  public boolean injected = false;

  public HiltBaseActivity() {
    // Injection is driven by the context callback. The injected flag makes any repeat call a
    // no-op.
    addOnContextAvailableListener(new HiltBaseContextListener(HiltBaseActivity.this));
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((RecipeActivityInjector) componentInstance()).inject((BaseRecipeDisplayActivity) this);
    }
  }
}
