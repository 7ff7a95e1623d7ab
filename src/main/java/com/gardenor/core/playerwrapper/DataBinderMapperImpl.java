/*
 * Resolves data binding classes for nine player layouts in two steps. INTERNAL_LAYOUT_ID_LOOKUP
 * turns a layout resource id into a local code from 1 to 9. The single-view getDataBinder then
 * switches on that code, checks the root view's tag and builds the matching binding. getLayoutId
 * runs the other way, from tag string to resource id, through InnerLayoutIdLookup. Layouts outside
 * the table yield null or 0, and collectDependencies names only the base adapters mapper.
 */
package com.gardenor.core.playerwrapper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;

import app.player.databinding.ChoiceListBinding;
import app.player.databinding.ExoplayerViewBinding;
import app.player.databinding.ItemBinding;
import app.player.databinding.ItemBinding2;
import app.player.databinding.PlayerBinding;
import app.player.databinding.PlayerControlsBinding;
import app.player.databinding.PlayerFragmentBinding2;
import app.player.databinding.PlayerPostRollPreviewBinding;
import app.player.databinding.PlayerVideoListBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes stored as values in INTERNAL_LAYOUT_ID_LOOKUP and used as switch cases; each must
   * stay distinct and above 0, because 0 is what the lookup returns for an unknown layout.
   */
  private static final int LAYOUT_CHOICEFRAGMENT = 1;

  private static final int LAYOUT_EXOPLAYERVIEW = 2;

  private static final int LAYOUT_PLAYERBARVIEW = 3;

  private static final int LAYOUT_PLAYERCONTROLS = 4;

  private static final int LAYOUT_PLAYERFRAGMENT = 5;

  private static final int LAYOUT_PLAYERPOSTROLLPREVIEW = 6;

  private static final int LAYOUT_PLAYERVIDEOLIST = 7;

  private static final int LAYOUT_POPUPCHOICE = 8;

  private static final int LAYOUT_VIDEOLISTITEM = 9;

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.player_controls maps to 4, while an id not in the table gives the
    // SparseIntArray default of 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every known layout requires a tag, and its text decides below between building a binding
      // and throwing IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHOICEFRAGMENT: {
          // Only the exact string passes: a view tagged "layout/choice_fragment_1", or carrying a
          // non-String tag, reaches the throw below instead of getting a binding.
          if("layout/choice_fragment_0".equals(tag)) {
            return new ChoiceListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for choice_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EXOPLAYERVIEW: {
          if("layout/exoplayer_view_0".equals(tag)) {
            return new ExoplayerViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for exoplayer_view is invalid. Received: " + tag);
        }
        // Here the layout and binding class names differ: player_bar_view is bound by
        // PlayerBinding.
        case  LAYOUT_PLAYERBARVIEW: {
          if("layout/player_bar_view_0".equals(tag)) {
            return new PlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_bar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERCONTROLS: {
          if("layout/player_controls_0".equals(tag)) {
            return new PlayerControlsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_controls is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERFRAGMENT: {
          if("layout/player_fragment_0".equals(tag)) {
            return new PlayerFragmentBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERPOSTROLLPREVIEW: {
          if("layout/player_post_roll_preview_0".equals(tag)) {
            return new PlayerPostRollPreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_post_roll_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERVIDEOLIST: {
          if("layout/player_video_list_0".equals(tag)) {
            return new PlayerVideoListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_video_list is invalid. Received: " + tag);
        }
        // popup_choice is bound by ItemBinding, and video_list_item below by ItemBinding2.
        case  LAYOUT_POPUPCHOICE: {
          if("layout/popup_choice_0".equals(tag)) {
            return new ItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLISTITEM: {
          if("layout/video_list_item_0".equals(tag)) {
            return new ItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts not in the table; a code above 0 that matched no case would also end
    // here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views.length == 0) {
      return null;
    }
    // The multi-root overload only checks the first view's tag for known layouts and returns null
    // whatever the layout, so none of the nine bindings is built this way.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/popup_choice_0" yields R.layout.popup_choice; a missing key gives null,
    // which is turned into 0 rather than unboxed.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keyed by layout resource id with a local code as value; the initial capacity of 9 matches the
   * entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Insertion order differs from code order, which does not matter because SparseIntArray keeps
    // its keys sorted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exoplayer_view, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_bar_view, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_fragment, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choice_fragment, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_video_list, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_post_roll_preview, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_choice, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_list_item, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_controls, 4);
  }

  /**
   * Holder for the tag-to-id map; its static block runs only when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(9);

    static {
      // Each key is the tag compared in getDataBinder, so a tag renamed in one place must be
      // renamed in the other for lookups in both directions to agree.
      sKeys.put("layout/choice_fragment_0", R.layout.choice_fragment);
      sKeys.put("layout/exoplayer_view_0", R.layout.exoplayer_view);
      sKeys.put("layout/player_bar_view_0", R.layout.player_bar_view);
      sKeys.put("layout/player_controls_0", R.layout.player_controls);
      sKeys.put("layout/player_fragment_0", R.layout.player_fragment);
      sKeys.put("layout/player_post_roll_preview_0", R.layout.player_post_roll_preview);
      sKeys.put("layout/player_video_list_0", R.layout.player_video_list);
      sKeys.put("layout/popup_choice_0", R.layout.popup_choice);
      sKeys.put("layout/video_list_item_0", R.layout.video_list_item);
    }
  }
}
