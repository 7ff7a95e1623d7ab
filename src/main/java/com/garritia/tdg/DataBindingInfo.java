/*
 * Declares an empty public class that has no fields or methods.
 */
package com.garritia.tdg;

public class DataBindingInfo {
}
