/*
 * The one action a password-recovery screen exposes, which starts the recovery.
 */
package com.garritia.tdg.presentations.views.launch;

public interface ForgotPasswordView {

    void recoveryPassword();
}
