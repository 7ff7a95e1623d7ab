/*
 * Declares a single no-argument injection hook, injectLastStep.
 */
package stepbystep;

    public interface LastStepEntryPoint {
        void injectLastStep();
    }
