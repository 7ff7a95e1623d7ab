/*
 * Connects CommentDialog's view fields to the views in its layout, and routes the send and cancel
 * buttons to its send() and cancel() methods. The constructor looks up each view by id and throws
 * if one is missing or has the wrong type. unbind() clears the fields and click listeners again,
 * and can run only once.
 */
package com.garritia.tdg.view.activities.recipe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.TypeFaceTextView;

public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  private View sendButtonView;
  private View cancelButtonView;

  public CommentDialog_ViewBinding(CommentDialog target) {
    // The dialog's window decor view is the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDialog_ViewBinding(final CommentDialog target, View source) {
    this.target = target;

    View view;
    target.commentRating = Utils.findRequiredViewAsType(source, R.id.commentRating, "field 'commentRating'", RatingBar.class);
    target.authorNameLbl = Utils.findRequiredViewAsType(source, R.id.authorName, "field 'authorNameLbl'", TypeFaceTextView.class);
    target.evaluationLabel = Utils.findRequiredViewAsType(source, R.id.evaluationLabel, "field 'evaluationLabel'", TypeFaceTextView.class);
    target.evaluationText = Utils.findRequiredViewAsType(source, R.id.evaluationText, "field 'evaluationText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'send'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", Button.class);
    sendButtonView = view;
    // The debouncing listener ignores a second click that arrives in the same frame as the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDialog target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentRating = null;
    target.authorNameLbl = null;
    target.evaluationLabel = null;
    target.evaluationText = null;
    target.sendButton = null;

    // The listeners are removed through the kept view references, so the buttons no longer call
    // into the dialog.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
