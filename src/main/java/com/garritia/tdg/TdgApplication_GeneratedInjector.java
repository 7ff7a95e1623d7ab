/*
 * Declares the single method that injects dependencies into a TdgApplication.
 */
package com.garritia.tdg;

public interface TdgApplication_GeneratedInjector {
  void injectTdgApplication(TdgApplication application);
}
