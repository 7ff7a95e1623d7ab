package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;

/**
 * Data binding of fragment_forgotten_password: the e-mail field and the send button. It binds no
 * variable (ForgottenPasswordFragment finds the views itself).
 */
public class FragmentForgottenPasswordBinding extends ViewsBinding {
  @NonNull
  public final EditText email;

  @NonNull
  public final Button send;

  public FragmentForgottenPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    email = root.findViewById(R.id.email);
    send = root.findViewById(R.id.send);
    setRootTag(root);
  }
}
