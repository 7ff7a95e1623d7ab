package com.gardenor.core.list;

/** Ids of the data-binding variables, as the code generator numbers them for the whole app. */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
