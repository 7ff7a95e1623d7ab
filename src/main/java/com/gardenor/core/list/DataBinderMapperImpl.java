/*
 * Resolves data bindings for the list module's one data-bound layout: a layout id is mapped to a
 * local constant, then the root view's tag must match before VariablesContainerBindingImpl is
 * built. The base adapters' mapper is returned as a dependency.
 */
package com.gardenor.core.list;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardenor.core.list.databinding.VariablesContainerBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder mapper for the list module: its one data-bound layout, variables_container.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_VARIABLESCONTAINER = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.gardenor.core.list.R.layout.variables_container, LAYOUT_VARIABLESCONTAINER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unknown id, so layouts of other modules fall through to
    // null for another mapper to handle.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if("layout/variables_container_0".equals(tag)) {
        return new VariablesContainerBindingImpl(component, view);
      }
      // A tagged view of this layout with any other tag is rejected instead of bound.
      throw new IllegalArgumentException("The tag for variables_container is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Bindings over several root views are never built here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/variables_container_0".equals(tag) ? com.gardenor.core.list.R.layout.variables_container : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the ids BR declares have names; any other id gives null.
    return localId == BR.viewModel ? "viewModel" : localId == BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
