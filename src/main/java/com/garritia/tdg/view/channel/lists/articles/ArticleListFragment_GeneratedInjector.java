/*
 * Hilt component contract for injecting dependencies into an ArticleListFragment instance.
 */
package com.garritia.tdg.view.channel.lists.articles;

public interface ArticleListFragment_GeneratedInjector {
  void injectArticleListFragment(ArticleListFragment articleListFragment);
}
