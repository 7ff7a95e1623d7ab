package app.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.recipe.comment.ReportCommentViewModel;

/**
 * Binding of dialog_report_comment: the field shows the view model's message and writes each change
 * back to it.
 */
public class DialogReportCommentBinding extends ViewDataBinding {
  @NonNull
  public final EditText message;

  @Nullable
  protected ReportCommentViewModel mViewModel;

  public DialogReportCommentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, 0);
    message = root.findViewById(R.id.message);
    message.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        if (mViewModel != null) {
          mViewModel.getMessageState().setValue(s.toString());
        }
      }
    });
    setRootTag(root);
  }

  @NonNull
  public static DialogReportCommentBinding bind(@NonNull View view) {
    return new DialogReportCommentBinding(null, view);
  }

  public void setViewModel(@Nullable ReportCommentViewModel viewModel) {
    mViewModel = viewModel;
    requestRebind();
  }

  @Nullable
  public ReportCommentViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == BR.viewModel) {
      setViewModel((ReportCommentViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    ReportCommentViewModel viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    String text = viewModel.getMessageState().getValue();
    // Written back only when it differs, so typing does not move the cursor.
    if (!message.getText().toString().equals(text == null ? "" : text)) {
      message.setText(text);
    }
  }
}
