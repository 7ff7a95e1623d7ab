/*
 * Hilt component contract for injecting dependencies into a ProductListFragment instance.
 */
package com.garritia.tdg.view.channel.lists.products;

public interface ProductListFragment_GeneratedInjector {
  void injectProductListFragment(ProductListFragment productListFragment);
}
