/*
 * Provides a data-binding holder for the list layout that binds no variables. U only clears the
 * pending flags, and u0 accepts any variable without using it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;

public final class ListDataBinding extends AbstractListBinding {
  /**
   * Puts the list at slot 1 of the bindings array so the constructor can read it as the
   * RecyclerView; slot 0 is the LinearLayout root.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list, 1);
  }

  public long mDirtyFlags = -1L;

  public ListDataBinding(@Nullable androidx.databinding.f bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.g0(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ListDataBinding(androidx.databinding.f bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[1]);
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    e0();
  }

  @Override
  public final boolean u0(Object variable) {
    return true;
  }

  @Override
  public final void U() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean b0() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public final boolean i0(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void e0() {
    synchronized (this) {
      // Bit 1 is the only flag this binding ever sets, so b0 reports pending work only until the
      // next U clears it.
      mDirtyFlags = 1L;
    }
    k0();
  }
}
