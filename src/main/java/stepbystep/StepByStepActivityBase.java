package stepbystep;

import com.gardenor.food.recipe.step.StepByStepActivity;

import app.recipe2.BaseRecipeActivity;

public abstract class StepByStepActivityBase extends BaseRecipeActivity
{
    public boolean injected = false;

    public StepByStepActivityBase() {
        // Injection waits until a context is available, not construction time.
        addOnContextAvailableListener(new ComponentInjectListener(this));
    }
    
    @Override
    public final void injectActivity() {
        // Repeat calls are no-ops; the cast fails unless this is a StepByStepActivity.
        if (!this.injected) {
            this.injected = true;
            ((StepByStepActivityInjector) this.u()).injectStepByStep((StepByStepActivity) this);
        }
    }
}
