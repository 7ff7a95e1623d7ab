/*
 * View binding for a progress button layout, with no data binding involved. bind looks up each
 * required child by id and fails fast, naming the first view that is missing. Otherwise it wraps
 * the found views in a holder whose fields are final.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.garritia.tdg.R;

public final class ProgressButtonBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot.
   */
  @NonNull
  public final View rootView;

  /**
   * Flow helper, found under the id button rather than button_flow.
   */
  @NonNull
  public final Flow buttonFlow;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView fakePercentageText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView percentageText;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView titleText;

  public ProgressButtonBinding(@NonNull View rootView, @NonNull Flow buttonFlow,
      @NonNull ImageView buttonIcon, @NonNull TextView buttonText, @NonNull TextView errorText,
      @NonNull TextView fakePercentageText, @NonNull ImageView icon,
      @NonNull TextView percentageText, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonFlow = buttonFlow;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
    this.errorText = errorText;
    this.fakePercentageText = fakePercentageText;
    this.icon = icon;
    this.percentageText = percentageText;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Runs the lookups in a fixed order, and id always holds the id being searched. Breaking out of
   * the labelled block therefore leaves the id of the first missing view for the error message.
   */
  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself. A view of the wrong type makes the cast throw ClassCastException.
      Flow buttonFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (buttonFlow == null) {
        break missingId;
      }

      // The barrier, progress_and_percentage and title_and_icon must exist but are not kept in the
      // binding.
      id = R.id.button_barrier;
      Barrier buttonBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.button_icon;
      ImageView buttonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.fake_percentage;
      TextView fakePercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fakePercentage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.percentage;
      TextView percentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_and_percentage;
      Flow progressAndPercentage = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (progressAndPercentage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_and_icon;
      Flow titleAndIcon = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (titleAndIcon == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed.
      return new ProgressButtonBinding(rootView, buttonFlow, buttonIcon, buttonText, error,
          fakePercentage, icon, percentage, progress, title);
    }
    // Example: with button_icon absent, the button and barrier lookups pass, and the message ends
    // with the full resource name of button_icon in the package:id/name form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
