/*
 * Two-way binds the report dialog's text field to the view model's message state. The TextWatcher
 * pushes every edit into the state. bind, which gets the view model from the base binding, pushes
 * the state back into the field when the two differ.
 */
package app.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.food.recipe.comment.ReportCommentViewModel;

/**
 * Binding of dialog_report_comment: the field shows the view model's message and writes each change
 * back to it.
 */
public class DialogReportCommentBinding extends ItemStateBinding<ReportCommentViewModel> {
  @NonNull
  public final EditText message;

  public DialogReportCommentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, ReportCommentViewModel.class, 0);
    message = root.findViewById(R.id.message);
    message.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        // Edits made while no view model is set are not stored anywhere.
        if (getViewModel() != null) {
          getViewModel().getMessageState().setValue(s.toString());
        }
      }
    });
  }

  @NonNull
  public static DialogReportCommentBinding bind(@NonNull View view) {
    return new DialogReportCommentBinding(null, view);
  }

  @Override
  protected void bind(@Nullable ReportCommentViewModel viewModel) {
    // A null view model leaves the field's text as it is rather than clearing it.
    if (viewModel == null) {
      return;
    }
    String text = viewModel.getMessageState().getValue();
    // Written back only when it differs, so typing does not move the cursor.
    if (!message.getText().toString().equals(text == null ? "" : text)) {
      // setText fires the watcher, which writes the same text back into the state. Because the
      // field then equals the state, the next bind does not set it again. A null message compares
      // as empty, so an empty field is not rewritten.
      message.setText(text);
    }
  }
}
