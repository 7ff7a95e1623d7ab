/*
 * Actions an email sign-in screen exposes: starting password recovery and submitting the sign-in.
 */
package com.garritia.tdg.presentations.views.launch;

public interface EnterWithEmailView {

    void forgotPassword();

    void enterWithEmail();

}
