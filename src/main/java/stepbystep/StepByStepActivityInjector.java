/*
 * Declares one method, injectStepByStep, which takes the StepByStepActivity to inject.
 */
package stepbystep;

import com.gardenor.food.recipe.step.StepByStepActivity;

public interface StepByStepActivityInjector
{
    void injectStepByStep(final StepByStepActivity activity);
}
