/*
 * Runs the sign-up screen as the RegisterView for a RegisterPresentation. The presentation and
 * this activity share one User object. The activity sets the gender and newsletter choice on it,
 * then sends it to UserRepository.createUser and, after a successful create, to loginUser.
 * register checks every field locally first. A create failure carrying a field error map puts the
 * first server message on each named field, and any other failure shows a toast. A successful
 * login finishes the screen. The lost-focus methods rerun single-field checks, and the birthday
 * field is filled only through a date picker.
 */
package com.garritia.tdg.activities.login;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.DateConverter;
import com.garritia.tdg.helper.Validation;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.User;
import com.garritia.tdg.presentations.launch.RegisterPresentation;
import com.garritia.tdg.presentations.views.launch.RegisterView;
import com.garritia.tdg.repository.UserRepository;

import java.util.ArrayList;
import java.util.Calendar;

public class RegisterActivity extends AbstractActivity implements RegisterView {

    private EditText mName;
    private EditText mEmail;
    private EditText mPassword;
    private EditText mPasswordConfirmation;
    private EditText mBirthday;
    private Button mMale;
    private Button mFemale;
    private Button mRegisterButton;
    private CheckBox mNewsLetter;

    /**
     * The same instance goes to the presentation, holds the gender chosen here, and is later sent
     * to both createUser and loginUser.
     */
    private User user;

    private ProgressDialog dialog;

    private Validation validation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = new User();
        RegisterPresentation registerPresentation = new RegisterPresentation(this, user);
        initializeContentView(R.layout.activity_register, registerPresentation);
        createActionBar();
        inflateViews();
        validation = new Validation(this);
        mRegisterButton = (Button) findViewById(R.id.registerButton);
        // Female is the starting gender, and this call must follow inflateViews because it colours
        // mFemale and mMale.
        femaleSelected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView("/auth/register");
    }

    // Trata o botão de voltar da ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The ActionBar home arrow closes the screen instead of navigating up.
            case android.R.id.home:
                // Voltar para a Activity anterior
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Abrir o DatePicker Dialog nativo do aplicativo
    @Override
    public void showDatePickerDialog() {
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date; Calendar months run 0 to 11, which is the form the
        // dialog expects and hands back.
        DatePickerDialog datePicker = new DatePickerDialog(this, R.style.datepicker,
                datePickerListener, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The birthday text comes only from here, because inflateViews gives the field input
            // type 0.
            mBirthday.setText(DateConverter.unitDatesToDateInExtension(RegisterActivity.this, year, monthOfYear, dayOfMonth));
        }
    };

    @Override
    public void maleSelected() {
        user.setGender(User.Gender.MALE.getValue());
        mMale.setTextColor(ContextUtil.getColor(R.color.Orange));
        mFemale.setTextColor(ContextUtil.getColor(R.color.GrayTitles));
    }

    @Override
    public void femaleSelected() {
        user.setGender(User.Gender.FEMALE.getValue());
        mFemale.setTextColor(getResources().getColor(R.color.Orange));
        mMale.setTextColor(getResources().getColor(R.color.GrayTitles));
    }


    @Override
    public void register() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validating, whatever the outcome.
        imm.hideSoftInputFromWindow(mEmail.getWindowToken(), 0);


        // Realizar as Validações
        boolean error = false;

        // Every check runs without stopping at the first failure, so each bad field can get its
        // own mark in one pass.
        if (!validation.hasText(mName)) error = true;
        if (!validation.isEmailAddress(mEmail, true)) error = true;
        if (!validation.isPasswordValid(mPassword)) error = true;
        if (!validation.hasText(mBirthday)) error = true;
        // Only the confirmation field is marked on a mismatch.
        if (!mPassword.getText().toString().equals(mPasswordConfirmation.getText().toString())) {
            mPasswordConfirmation.setError(getString(R.string.password_confirmation));
            error = true;
        }

        // Se não possuir erros
        if (!error) {
            // A new dialog is made for each submission attempt.
            dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.wait));
            dialog.setIndeterminate(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            // The button stays disabled after the create reply; it is enabled again only on a
            // create failure or a login failure.
            mRegisterButton.setEnabled(false);

            // Criar o usuário no servidor para já conseguir logar ao final do processo
            GaTracker.sendEvent("authentication", "signup", "signup");
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    final RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
                    // Não teve erro. Chamar o login
                    if (!retMessage.isError()) {
                        // The dialog closes before the login starts, so no progress is shown
                        // during the login.
                        dialog.dismiss();

                        Handler handlerLogin = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
                                // Only replies whose operation equals 1 are handled; any other
                                // login reply leaves the screen unchanged.
                                if (retMessage.getOperation() == 1) {
                                    // Se não houver erro, fecha a tela
                                    if (!retMessage.isError()) {
                                        // On a successful login the screen finishes with the
                                        // button still disabled.
                                        finish();
                                    } else {
                                        mRegisterButton.setEnabled(true);
                                        Toast toast = Toast.makeText(RegisterActivity.this, (retMessage.getObject() != null ? getString(R.string.login_email) : retMessage.getMessage()), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            }
                        };
                        // The login reuses the same User that was just created, so it sends the
                        // values that createUser received.
                        new UserRepository(handlerLogin).loginUser(user);
                    }
                    // Se deu erro de validação cai nesse trecho muda as msgs da
                    // tela para editar digitação
                    else {
                        dialog.dismiss();
                        mRegisterButton.setEnabled(true);
                        if (retMessage.getObject() != null) {
                            // The error object is read as a map from field name to a list, and
                            // only the first entry is shown. For example, {email: [m1, m2]} puts
                            // m1 on the email field. Keys other than these four are ignored.
                            LinkedTreeMap errors = (LinkedTreeMap) retMessage.getObject();
                            if (errors.containsKey("email"))
                                mEmail.setError(((ArrayList) errors.get("email")).get(0).toString());

                            if (errors.containsKey("password"))
                                mPassword.setError(((ArrayList) errors.get("password")).get(0).toString());

                            if (errors.containsKey("birthday"))
                                mBirthday.setError(((ArrayList) errors.get("birthday")).get(0).toString());

                            if (errors.containsKey("name"))
                                mName.setError(((ArrayList) errors.get("name")).get(0).toString());
                        }
                        // Se não for erro de validação escreve na tela
                        else {
                            // This toast is built with the application context rather than the
                            // activity.
                            Toast toast = Toast.makeText(getApplicationContext(), retMessage.getMessage(), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                }
            };
            // The newsletter choice is read at submit time, so toggling it before a retry is
            // reflected.
            user.setAcceptNewsletter(mNewsLetter.isChecked());
            new UserRepository(handler).createUser(user);

        } else {
            // Focus goes to the first field, in form order, that shows error text. Birthday is not
            // in this chain, so a birthday problem alone moves no focus.
            if (mName.getError() != null && mName.getError().length() > 0) {
                mName.requestFocus();
            } else if (mEmail.getError() != null && mEmail.getError().length() > 0) {
                mEmail.requestFocus();
            } else if (mPassword.getError() != null && mPassword.getError().length() > 0) {
                mPassword.requestFocus();
            } else if (mPasswordConfirmation.getError() != null && mPasswordConfirmation.getError().length() > 0) {
                mPasswordConfirmation.requestFocus();
            }
        }
    }

    @Override
    public void nameLostFocus() {
        // These lost-focus handlers ignore the returned result, so they only rerun the
        // single-field check.
        validation.hasText(mName);
    }

    @Override
    public void emailLostFocus() {
        validation.isEmailAddress(mEmail, true);
    }

    @Override
    public void passwordLostFocus() {
        validation.isPasswordValid(mPassword);
    }

    @Override
    public void passwordConfirmationLostFocus() {
        // This handler only sets the error and never clears it, even after the two fields match.
        if (!mPassword.getText().toString().equals(mPasswordConfirmation.getText().toString())) {
            mPasswordConfirmation.setError(getString(R.string.password_confirmation));
        }
    }

    @Override
    public void birthdayLostFocus() {
        validation.hasText(mBirthday);
    }

    // Pegar da view e fazer o bind nos variáveis no Java
    private void inflateViews() {
        mName = (EditText) findViewById(R.id.nameField);
        mEmail = (EditText) findViewById(R.id.emailField);

        mBirthday = (EditText) findViewById(R.id.birthdayField);
        mFemale = (Button) findViewById(R.id.femaleButton);
        mMale = (Button) findViewById(R.id.maleButton);
        // Input type 0 opens no keyboard for the birthday field, leaving the date picker as its
        // only input.
        mBirthday.setInputType(0);

        mPassword = (EditText) findViewById(R.id.passwordField);
        // Both password fields get the default typeface and masked text here, once, when the views
        // are looked up.
        mPassword.setTypeface(Typeface.DEFAULT);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());

        mPasswordConfirmation = (EditText) findViewById(R.id.confirmationPasswordField);
        mPasswordConfirmation.setTypeface(Typeface.DEFAULT);
        mPasswordConfirmation.setTransformationMethod(new PasswordTransformationMethod());

        mNewsLetter = (CheckBox) findViewById(R.id.confirmNewsLetter);
        // The newsletter box starts checked, so a user who leaves it alone is signed up for it.
        mNewsLetter.setChecked(true);
    }
}
