/*
 * Hilt component contract for injecting dependencies into a HighlightsListFragment instance.
 */
package com.garritia.tdg.view.channel.lists.highlights;

public interface HighlightsListFragment_GeneratedInjector {
  void injectHighlightsListFragment(HighlightsListFragment highlightsListFragment);
}
