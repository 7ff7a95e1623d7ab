/*
 * Ties activity_rate_and_comment to a CommentAndRateViewModel in both directions. The constructor
 * finds the views and installs listeners. These push the user's star changes and every text change
 * into the view model's state flows, and pass send taps to send(). Each listener does nothing
 * while no view model is bound. bind registers the rating, comment, hasRating and loading flows in
 * slots 0 to 3, then copies their values into the views, skipping any that already match so the
 * listeners' writes don't loop back.
 */
package com.gardenor.food.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.R;
import com.gardenor.food.recipe.comment.CommentAndRateViewModel;

import app.binding.ItemStateBinding;

/**
 * Binding of activity_rate_and_comment: the stars and the comment typed follow the view model both
 * ways; send is enabled once a star is given and while nothing is being sent, and the progress
 * shows while it is.
 */
public class ActivityRateAndCommentBinding extends ItemStateBinding<CommentAndRateViewModel> {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final EditText comment;

  @NonNull
  public final Button send;

  @NonNull
  public final ProgressBar progress;

  public ActivityRateAndCommentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // The 4 matches the four flow slots registered in bind.
    super(component, root, CommentAndRateViewModel.class, 4);
    toolbar = root.findViewById(R.id.toolbar);
    ratingBar = root.findViewById(R.id.rating_bar);
    comment = root.findViewById(R.id.comment);
    send = root.findViewById(R.id.send);
    progress = root.findViewById(R.id.progress);
    // fromUser excludes changes made by setRating in bind, so the view model's own value isn't
    // written back to it; the float rating is widened to a double.
    ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
      if (fromUser && getViewModel() != null) {
        getViewModel().getRating().setValue((double) rating);
      }
    });
    comment.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        if (getViewModel() != null) {
          getViewModel().getComment().setValue(s.toString());
        }
      }
    });
    send.setOnClickListener(v -> {
      if (getViewModel() != null) {
        getViewModel().send();
      }
    });
  }

  @NonNull
  public static ActivityRateAndCommentBinding bind(@NonNull View root) {
    return new ActivityRateAndCommentBinding(null, root);
  }

  @Override
  protected void bind(@Nullable CommentAndRateViewModel viewModel) {
    // With no view model, the views keep what they last showed.
    if (viewModel == null) {
      return;
    }
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.getRating());
    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModel.getComment());
    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModel.getHasRating());
    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModel.getLoading());
    // For example, a stored 3.5 becomes 3.5f, and the bar is set only when it shows something
    // else.
    float rating = viewModel.getRating().getValue().floatValue();
    if (ratingBar.getRating() != rating) {
      ratingBar.setRating(rating);
    }
    String text = viewModel.getComment().getValue();
    // Text that is already equal isn't set again, which keeps the cursor where the user left it
    // and spares the watcher another call.
    if (!text.equals(comment.getText().toString())) {
      comment.setText(text);
    }
    boolean loading = viewModel.getLoading().getValue();
    // With a star given and nothing sending, send is enabled and the progress hidden; while
    // sending, send is disabled and the progress shown.
    send.setEnabled(viewModel.getHasRating().getValue() && !loading);
    progress.setVisibility(loading ? View.VISIBLE : View.GONE);
  }
}
