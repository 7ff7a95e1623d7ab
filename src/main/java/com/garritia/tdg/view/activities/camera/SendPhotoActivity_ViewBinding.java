/*
 * Wires SendPhotoActivity's annotated fields and click methods to the views in its layout. The
 * constructor looks up each required id under the given root view, casts it into the activity's
 * fields, and installs debouncing click listeners that call sendPhoto, shareFacebook,
 * shareInstagram, favorite and choosePhoto. It keeps each clicked view so that unbind can detach
 * the listeners and clear the activity's view fields.
 */
package com.garritia.tdg.view.activities.camera;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.TypeFaceTextView;

public class SendPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also serves as the marker that the bindings are gone.
   */
  private SendPhotoActivity target;

  private View sendPhotoButtonView;

  /**
   * choosePhoto has no view field in the activity, so this reference exists only so its listener
   * can be removed later.
   */
  private View choosePhotoView;

  private View shareFacebookView;

  private View shareInstagramView;

  private View favoriteIconView;

  public SendPhotoActivity_ViewBinding(SendPhotoActivity target) {
    // Binds against the window's decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  public SendPhotoActivity_ViewBinding(final SendPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or has the wrong
    // type; the string is only used in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.recipeTitle, "field 'title'", TypeFaceTextView.class);
    target.recipeImage = Utils.findRequiredViewAsType(source, R.id.photo, "field 'recipeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sendPhotoButton, "field 'sendPhotoButton' and method 'sendPhoto'");
    target.sendPhotoButton = Utils.castView(view, R.id.sendPhotoButton, "field 'sendPhotoButton'", Button.class);
    sendPhotoButtonView = view;
    // The debouncing listener ignores taps that come in quick succession, which stops one tap from
    // starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPhoto();
      }
    });
    target.scrollSendPhoto = Utils.findRequiredViewAsType(source, R.id.scrollSendPhoto, "field 'scrollSendPhoto'", ScrollView.class);
    target.photoText = Utils.findRequiredViewAsType(source, R.id.photoText, "field 'photoText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shareFacebook, "field 'iconShareFacebook' and method 'shareFacebook'");
    target.iconShareFacebook = Utils.castView(view, R.id.shareFacebook, "field 'iconShareFacebook'", ImageView.class);
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInstagram, "field 'iconShareInstagram' and method 'shareInstagram'");
    target.iconShareInstagram = Utils.castView(view, R.id.shareInstagram, "field 'iconShareInstagram'", ImageView.class);
    shareInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.favoriteIcon, "field 'favoriteIcon' and method 'favorite'");
    target.favoriteIcon = Utils.castView(view, R.id.favoriteIcon, "field 'favoriteIcon'", ImageView.class);
    favoriteIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.choosePhoto, "method 'choosePhoto'");
    choosePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    SendPhotoActivity target = this.target;
    // A second call throws, so unbind must run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recipeImage = null;
    target.sendPhotoButton = null;
    target.scrollSendPhoto = null;
    target.photoText = null;
    target.iconShareFacebook = null;
    target.iconShareInstagram = null;
    target.favoriteIcon = null;

    // Removing the listeners drops their references to the activity held by the views.
    sendPhotoButtonView.setOnClickListener(null);
    sendPhotoButtonView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareInstagramView.setOnClickListener(null);
    shareInstagramView = null;
    favoriteIconView.setOnClickListener(null);
    favoriteIconView = null;
    choosePhotoView.setOnClickListener(null);
    choosePhotoView = null;
  }
}
