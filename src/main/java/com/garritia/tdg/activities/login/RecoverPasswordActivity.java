/*
 * Sets a new password from a recovery deep link, then signs the user in with it. onCreate reads
 * the email and token from the link path. On API 16 and above, onStart and onStop open and close a
 * matching App Indexing view action. A tap on the button runs validate, stores the typed password
 * and calls callServer. callServer sends email, token and password to UserRepository, and on
 * success login reuses the same email and password. When the login succeeds, the screen opens
 * HomeActivity with a deepLink extra and finishes. Both server replies arrive through Handlers,
 * and the progress dialog is shared throughout.
 */
package com.garritia.tdg.activities.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;
import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.activities.home.HomeActivity;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Validation;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.User;
import com.garritia.tdg.repository.UserRepository;
import com.garritia.tdg.settings.Constants;

import java.util.List;

public class RecoverPasswordActivity extends AbstractActivity {

    /**
     * These fields are package-private because the view binder assigns them directly.
     */
    @BindView(R.id.pwdField)
    EditText mPassword;
    @BindView(R.id.confirmPwdField)
    EditText mPasswordConfirmation;
    @BindView(R.id.recoveryPwdButton)
    Button mRecoverButton;

    /**
     * Holds the launch intent at first; after a successful login it is replaced by the
     * HomeActivity intent.
     */
    private Intent intent;
    private ProgressDialog dialog;

    private Validation validation;
    /**
     * Built only on JELLY_BEAN and later, and every use sits under the same version check, so it
     * stays null on older devices without being touched.
     */
    private GoogleApiClient client;
    private String userEmail;
    /**
     * Email and token stay null unless the deep link has more than two path segments.
     */
    private String userToken;
    /**
     * Set just before callServer and read again by its handler, so the login uses exactly the
     * password that was sent.
     */
    private String userPassword;

    // URIs usadas pela App Indexing API
    private Uri appUri;
    /**
     * Built in onStart and reused in onStop, so end receives an action equal to the one given to
     * start.
     */
    private Uri webUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);
        ButterKnife.bind(this);
        // This single dialog serves every showDialog call and is dismissed in onStop.
        dialog = new ProgressDialog(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            client = new GoogleApiClient.Builder(ContextUtil.getContext()).addApi(AppIndex.API).build();
        }

        // se a activity foi aberta através de um deep link.
        intent = getIntent();
        // Segments [s0, s1, s2] give size 3, so the email is s1 and the token is s2; a path with
        // two segments sets neither.
        if (intent.getData() != null && intent.getData().getPathSegments().size() > 2) {
            List<String> paths = intent.getData().getPathSegments();
            userEmail = paths.get(1).trim();
            userToken = paths.get(2).trim();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        validation = new Validation(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            client.connect();
            // Both URIs are the base constant followed by /email/token.
            appUri = Uri.parse(String.format("%s/%s/%s", Constants.APP_URI_RECOVER_PWD, userEmail, userToken));
            webUri = Uri.parse(String.format("%s/%s/%s", Constants.WEB_URL_RECOVER_PWD, userEmail, userToken));
            Action viewAction = Action.newAction(
                    Action.TYPE_VIEW,
                    "RecoverPassword Page",
                    webUri,
                    appUri
            );
            // Must be paired with AppIndexApi.end on the same client before client.disconnect in
            // onStop.
            AppIndex.AppIndexApi.start(client, viewAction);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView("/auth/recover_password");

        // The transformation is set again on every resume, so both fields show masked text.
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mPasswordConfirmation.setTransformationMethod(new PasswordTransformationMethod());
    }

    /*Fecha a janela de progresso do servidor*/
    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Action viewAction = Action.newAction(
                    Action.TYPE_VIEW,
                    "RecoverPassword Page",
                    webUri,
                    appUri
            );
            AppIndex.AppIndexApi.end(client, viewAction);
            client.disconnect();
        }

        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Ao clicar no botão de recuperação, valida e chama o servidor.
     * Fecha o teclado assim que aperta o botão.
     */
    @OnClick(R.id.recoveryPwdButton)
    public void recoveryPassword() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden whether or not validation passes.
        imm.hideSoftInputFromWindow(mPasswordConfirmation.getWindowToken(), 0);
        // validate returns true when a field has an error, so the server is called only when it
        // returns false.
        if (!validate()) {
            // Taken as typed, the same text validate() checked. This value is both sent and used
            // for the login.
            userPassword = mPassword.getText().toString();
            callServer();
        }
    }

    /**
     * Envia a nova senha ao servidor junto com o email e o token de recuperação.
     */
    private void callServer() {
        GaTracker.sendEvent("authentication", "recovery_password", "recovery_password");
        // The button stays disabled until the recovery reply arrives, which blocks a second
        // request in between.
        mRecoverButton.setEnabled(false);
        showDialog(true, getString(R.string.wait));

        // monta o usuário a ser atualizado
        JsonObject jUser = new JsonObject();
        jUser.addProperty("email", userEmail);
        jUser.addProperty("token", userToken);
        jUser.addProperty("password", userPassword);
        // The confirmation sent is the same value, because validate has already required both
        // fields to match.
        jUser.addProperty("password_confirmation", userPassword);
        // The Handler is created while handling a click, so its messages arrive on that same
        // thread and the views can be touched directly.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                showDialog(false, null);
                // msg.obj must be a RetrofitMessage, or this cast throws.
                RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
                if (retMessage.isError()) {
                    Toast toast = Toast.makeText(RecoverPasswordActivity.this, getString(R.string.password_error), Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // On success the flow continues into login with the stored email and password
                    // rather than finishing here.
                    login(userEmail, userPassword);
                }
                // This runs after either branch, so the button is enabled again even while the
                // login request is still pending.
                mRecoverButton.setEnabled(true);
            }
        };
        new UserRepository(handler).recoveryPassword(jUser);
    }

    /**
     * Envia email e senha para o servidor logar.
     *
     * @param email - email do usuário
     * @param pwd   - senha do usuário
     */
    private void login(String email, String pwd) {
        // chama o server
        showDialog(true, getString(R.string.login_in));

        Handler handlerLogin = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
                showDialog(false, null);
                if (!retMessage.isError()) {
                    Toast toast = Toast.makeText(RecoverPasswordActivity.this, getString(R.string.password_change_success), Toast.LENGTH_SHORT);
                    toast.show();
                    intent = new Intent(RecoverPasswordActivity.this, HomeActivity.class);
                    intent.putExtra("deepLink", true);
                    startActivity(intent);
                    // Finishing takes this screen off the back stack once HomeActivity has
                    // started.
                    finish();
                } else {
                    Toast toast = Toast.makeText(RecoverPasswordActivity.this,
                            (retMessage.getObject() != null ? getString(R.string.login_email) : retMessage.getMessage()), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        };

        User user = new User();
        user.setEmail(email);
        user.setPassword(pwd);
        new UserRepository(handlerLogin).loginUser(user);
    }

    /**
     * Mostra o dialog de progresso de loading.
     *
     * @param status - pra abrir ou fechar
     * @param msg    - mensagem a ser mostrada
     */
    private void showDialog(boolean status, String msg) {
        // While showing, the dialog cannot be cancelled by back or by an outside touch, so only a
        // later dismiss closes it.
        if (status) {
            dialog.setMessage(msg);
            dialog.setIndeterminate(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else
            dialog.dismiss();
    }

    /**
     * Verifica se a senha e a confirmação estão preenchidas corretamente
     * e mostra erro nos campos com problema.
     *
     * @return - TRUE se algum campo possui erro e FALSE se está tudo ok
     */
    private boolean validate() {
        boolean error = false;
        // A 4-character password such as abcd fails the length check even if isPasswordValid
        // accepts it; 5 characters is the minimum.
        if (!validation.isPasswordValid(mPassword) || mPassword.getText().toString().length() < 5) {
            mPassword.setError(getString(R.string.invalid_password_min));
            error = true;
        }

        // A mismatch marks the confirmation field, not the password field.
        if (!mPassword.getText().toString().equals(mPasswordConfirmation.getText().toString())) {
            mPasswordConfirmation.setError(getString(R.string.password_confirmation));
            error = true;
        }

        // Posiciona o cursor no campo com problemas
        if (error) {
            // The password field takes focus first; the confirmation field gets focus only when
            // the password shows no error text.
            if (mPassword.getError() != null && mPassword.getError().length() > 0) {
                mPassword.requestFocus();
            } else if (mPasswordConfirmation.getError() != null && mPasswordConfirmation.getError().length() > 0) {
                mPasswordConfirmation.requestFocus();
            }
        }
        return (error);
    }

    /**
     * Verifica se a senha informada tem o tamanho mínimo
     * e mostra erro se estiver errado.
     */
    @OnFocusChange(R.id.pwdField)
    void onFocusChanged(boolean focused) {
        // This runs only when the field loses focus, and it checks length alone: under 5
        // characters sets the error, and 5 or more clears it.
        if (!focused) {
            if (mPassword.getText().toString().length() < 5) {
                mPassword.setError(getString(R.string.invalid_password_min));
            } else {
                mPassword.setError(null);
            }
        }
    }

}
