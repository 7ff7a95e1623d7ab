/*
 * Hooks a registration form exposes: focus-loss callbacks for each field, a birthday date picker,
 * gender selection and the final register action.
 */
package com.garritia.tdg.presentations.views.launch;

public interface RegisterView {
    void nameLostFocus();

    void emailLostFocus();

    void passwordLostFocus();

    void birthdayLostFocus();

    void showDatePickerDialog();

    void passwordConfirmationLostFocus();

    void maleSelected();

    void femaleSelected();

    void register();
}
