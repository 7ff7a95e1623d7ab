/*
 * Wraps the user being registered, which stays null until set.
 */
package com.garritia.tdg.data.models

data class RegisterInfo (var user: RegisterUser? = null)
