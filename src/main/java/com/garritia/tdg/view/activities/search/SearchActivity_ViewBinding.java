/*
 * Binds SearchActivity's layout views into its package-private fields and wires item taps on its
 * two lists, in the form ButterKnife generates and ButterKnife.bind loads. The constructor looks
 * up each view by id, fails if a required view is missing or has the wrong type, and attaches the
 * click listeners. unbind reverses every assignment and detaches both listeners.
 */
package com.garritia.tdg.view.activities.search;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The two list views are kept here so unbind can clear their listeners after the activity's
   * fields are set to null.
   */
  private View listSearchView;
  private View listQueriesView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the id is missing, naming the field
    // and the method bound to it.
    view = Utils.findRequiredView(source, R.id.listSearch, "field 'listSearch' and method 'itemClickSearch'");
    target.listSearch = Utils.castView(view, R.id.listSearch, "field 'listSearch'", ListView.class);
    listSearchView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes only the tapped row view; the position is worked out again in itemClickSearch.
        target.itemClickSearch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.listQueries, "field 'listQueries' and method 'itemClickQuery'");
    target.listQueries = Utils.castView(view, R.id.listQueries, "field 'listQueries'", ListView.class);
    listQueriesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // castParam checks that the AdapterView is a ListView, and its arguments name the method
        // and parameter in any error.
        target.itemClickQuery(Utils.castParam(p0, "onItemClick", 0, "itemClickQuery", 0, ListView.class), p2);
      }
    });
    target.viewloading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'viewloading'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", LinearLayout.class);
    // Bound as a plain View, since only its visibility and its child lookups are used.
    target.viewNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'viewNoConnection'");
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because the target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSearch = null;
    target.listQueries = null;
    target.viewloading = null;
    target.searchLayout = null;
    target.rootLayout = null;
    target.toolbar = null;
    target.contentRoot = null;
    target.viewNoConnection = null;

    ((AdapterView<?>) listSearchView).setOnItemClickListener(null);
    listSearchView = null;
    ((AdapterView<?>) listQueriesView).setOnItemClickListener(null);
    listQueriesView = null;
  }
}
