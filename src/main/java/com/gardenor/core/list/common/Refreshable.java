/*
 * Single-method contract that lets callers trigger refresh() without knowing the implementing
 * class.
 */
package com.gardenor.core.list.common;

public interface Refreshable {
  void refresh();
}
