/*
 * Supplies Button views to NativeViewFactory: it creates them, styles them from a NativeAsset
 * after the base binding, and resets them for reuse.
 */
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;

final class NativeViewFactory$13
  extends NativeViewFactory.ViewCreator
{
  NativeViewFactory$13(NativeViewFactory factory)
  {
    // Qualified super call binds the inner ViewCreator to the given factory instance.
    factory.super();
  }
  
  @Override
  protected final View createView(Context context)
  {
    return new Button(context.getApplicationContext());
  }
  
  @Override
  protected final void bindView(View view, NativeAsset asset, RenderConfig config)
  {
    super.bindView(view, asset, config);
    NativeViewFactory.styleButton((Button)view, asset);
  }
  
  @Override
  public final boolean resetView(View view)
  {
    // Non-Button views are rejected before the cast, so resetView reports false instead of
    // throwing.
    if (!(view instanceof Button)) {
      return false;
    }
    NativeViewFactory.resetButton((Button)view);
    return super.resetView(view);
  }
}
