/*
 * Runs the sign-up screen: focus changes and clicks, wired by the binding class, validate fields
 * as the user moves between them, and register() checks every field again before sending the
 * collected User to UserRepository.createUser. Results come back as RetrofitMessage objects on a
 * Handler. A failure puts server field errors on the matching inputs or shows a toast. A success
 * logs the same User in through a second Handler and then closes the screen. mUser is created once
 * in onCreate and collects gender, form values and the newsletter choice across calls.
 */
package com.garritia.tdg.view.activities.login;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.google.gson.internal.LinkedTreeMap;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.DateConverter;
import com.garritia.tdg.helper.Validation;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.AbstractActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class RegisterActivity extends AbstractActivity {

    // Bound by RegisterActivity_ViewBinding
    EditText mName;
    EditText mEmail;
    EditText mPassword;
    EditText mPasswordConfirmation;
    EditText mBirthday;
    CheckBox mNewsLetter;
    Button mFemale;
    Button mMale;
    Button mRegisterButton;

    /**
     * One User instance filled in step by step: gender is set on button taps, and the other values
     * only when register() passes validation, so repeated attempts reuse and overwrite it.
     */
    private User mUser;
    private Unbinder mUnbinder;
    private Validation mValidation;
    /**
     * Null until the first valid register attempt; kept as a field so both onDestroy and the
     * response handlers can dismiss it.
     */
    private ProgressDialog dialog; //Dialog to show to the user

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before binding so that femaleSelected at the end of onCreate, and any early
        // button click, has a User to write to.
        mUser = new User();
        setContentView(R.layout.activity_register);
        // Binding has to follow setContentView because it looks views up in the inflated layout,
        // and it has to precede initViews, which uses the bound fields.
        mUnbinder = ButterKnife.bind(this);
        super.createActionBar(MaterialMenuDrawable.IconState.ARROW);
        initViews();
        mValidation = new Validation(this);
        // Female is the default, so an untouched form still sends a gender value and shows the
        // female button highlighted.
        femaleSelected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView(RegisterActivity.this, "/auth/register");
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls every view field; the response handlers check mRegisterButton for null
        // to notice this if a reply arrives later.
        mUnbinder.unbind();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initViews() {
        // TYPE_NULL keeps the soft keyboard from opening for this field, so the birthday is
        // entered only through the date picker.
        mBirthday.setInputType(InputType.TYPE_NULL);
        // Both password fields are set to the default typeface and masked in code, whatever the
        // layout sets for them.
        mPassword.setTypeface(Typeface.DEFAULT);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mPasswordConfirmation.setTypeface(Typeface.DEFAULT);
        mPasswordConfirmation.setTransformationMethod(new PasswordTransformationMethod());
        // The newsletter opt-in starts checked; its final state is copied into mUser only inside
        // register().
        mNewsLetter.setChecked(true);
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The picked date is stored as display text, and register() later parses that same
            // text with dateInExtensionToDate, so it relies on the two DateConverter calls
            // matching. selectedMonth is zero-based as in Calendar, e.g. 0 for January.
            mBirthday.setText(DateConverter.unitDatesToDateInExtension(RegisterActivity.this, selectedYear, selectedMonth, selectedDay));
        }
    };

    /**
     * Opens the picker preset to today's date; it is reached both from a click on the birthday
     * field and from birthdayLostFocus when that field gains focus.
     */
    public void showDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog myDatePicker = new DatePickerDialog(RegisterActivity.this, R.style.datepicker, datePickerListener, year,
                month, day);
        myDatePicker.show();
    }

    /**
     * Stores the gender code in mUser and colours the chosen button orange and the other grey;
     * femaleSelected does the same the other way round.
     */
    public void maleSelected(){
        mUser.setGender(User.Gender.MALE.getValue());
        mMale.setTextColor(ContextUtil.getColor(R.color.Orange));
        mFemale.setTextColor(ContextUtil.getColor(R.color.GrayTitles));
    }

    public void femaleSelected(){
        mUser.setGender(User.Gender.FEMALE.getValue());
        mFemale.setTextColor(getResources().getColor(R.color.Orange));
        mMale.setTextColor(getResources().getColor(R.color.GrayTitles));
    }

    /**
     * The focus listener passes true on gain and false on loss. The Validation result is ignored
     * here; what matters is the error it leaves on the field, which register() later reads to
     * choose focus.
     */
    public void nameLostFocus(boolean hasFocus) {
        if (hasFocus) {
            return; // don't validate when gaining focus
        }
        mValidation.hasText(mName);
    }

    public void emailLostFocus(boolean hasFocus) {
        if (hasFocus) {
            return; // don't validate when gaining focus
        }
        mValidation.isEmailAddress(mEmail, true);
    }

    public void passwordLostFocus(boolean hasFocus) {
        if (hasFocus) {
            return; // don't validate when gaining focus
        }
        mValidation.isPasswordValid(mPassword);
    }

    public void passwordConfirmationLostFocus(boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        // Plain string equality, so "abc" and "abc " count as a mismatch and get the error.
        if(!mPassword.getText().toString().equals(mPasswordConfirmation.getText().toString())){
            mPasswordConfirmation.setError(getString(R.string.password_confirmation));
        }
    }

    /**
     * Unlike the other focus handlers, gaining focus here opens the date picker; only losing focus
     * checks that a date was filled in.
     */
    public void birthdayLostFocus(boolean hasFocus) {
        if (hasFocus) {
            showDatePickerDialog();
            return;
        }
        mValidation.hasText(mBirthday);
    }

    public void register() {

        // Closes the soft keyboard; the window token from mEmail stands for the whole window, not
        // just that field.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEmail.getWindowToken(), 0);

        //Validating fields
        boolean error = false;
        // Every check runs even after one fails, so each invalid field gets its own error in one
        // pass and no check is skipped.
        if (!mValidation.hasText(mName)) {
            error = true;
        }
        if (!mValidation.isEmailAddress(mEmail, true)) {
            error = true;
        }
        if (!mValidation.isPasswordValid(mPassword)) {
            error = true;
        }
        if (!mValidation.hasText(mBirthday)) {
            error = true;
        }
        if(!mPassword.getText().toString().equals(mPasswordConfirmation.getText().toString())){
            mPasswordConfirmation.setError(getString(R.string.password_confirmation));
            error = true;
        }

        if (!error) {
            mUser.setName(mName.getText().toString());
            mUser.setEmail(mEmail.getText().toString());
            mUser.setPassword(mPassword.getText().toString());
            // The birthday is parsed back from the displayed text, so the field text is the only
            // place the chosen date is kept.
            mUser.setBirthday(DateConverter.dateInExtensionToDate(RegisterActivity.this, mBirthday.getText().toString()));

            //Show dialog
            dialog = new ProgressDialog(RegisterActivity.this);
            // A non-cancelable dialog together with the disabled button prevents a second
            // createUser while one is pending; the button is enabled again only on the error paths
            // below.
            dialog.setMessage(getString(R.string.wait));
            dialog.setIndeterminate(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            mRegisterButton.setEnabled(false);

            //Send analytics data
            GaTracker.sendEvent("authentication", new HashMap<String, String>(){{
                put("action", "signup");
                put("label", "signup");
            }});

            // Created on the main thread inside a click, so it runs there too and may touch views;
            // msg.obj carries the createUser result as a RetrofitMessage.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mRegisterButton == null) {
                        return; // activity already destroyed and views unbound
                    }
                    RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
                    if(retMessage.isError()) { //It was a error on the attempt to Register the user
                        dialog.dismiss();
                        mRegisterButton.setEnabled(true);
                        if(retMessage.getObject() != null){ //It was a field error
                            // Field errors arrive as a Gson-parsed map from field name to a list
                            // of messages, and only the first message per field is shown, e.g.
                            // {"email": ["taken"]} puts "taken" on mEmail.
                            LinkedTreeMap <String, Object> errors = (LinkedTreeMap <String, Object>)retMessage.getObject();

                            if(errors.containsKey("email")) {
                                mEmail.setError(((ArrayList)errors.get("email")).get(0).toString());
                            }
                            if(errors.containsKey("password")) {
                                mPassword.setError(((ArrayList)errors.get("password")).get(0).toString());
                            }
                            if(errors.containsKey("birthday")) {
                                mBirthday.setError(((ArrayList)errors.get("birthday")).get(0).toString());
                            }
                            if(errors.containsKey("name")) {
                                mName.setError(((ArrayList)errors.get("name")).get(0).toString());
                            }
                        } else { //No field errors, show the message
                            Toast toast = Toast.makeText(getApplicationContext(), retMessage.getMessage(), Toast.LENGTH_SHORT);
                            toast.show();
                        }

                    } else { //It was no error to Register the user
                        dialog.dismiss();

                        // The account now exists, so the same mUser with its entered email and
                        // password is logged in at once; a new Handler is used because each
                        // UserRepository reports to the Handler it was built with.
                        Handler handlerLogin = new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                if (mRegisterButton == null) {
                                    return; // activity already destroyed and views unbound
                                }
                                RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
                                // Only LOGIN results are acted on and others are ignored; on
                                // success the activity finishes, so the button stays disabled.
                                if(retMessage.getOperation() == UserRepository.LOGIN){
                                    if(retMessage.isError()) {
                                        mRegisterButton.setEnabled(true);
                                        String toastMsg;
                                        // When a failed login carries an object, the fixed
                                        // login_email text is shown instead of the server message.
                                        if(retMessage.getObject() != null){
                                            toastMsg = getString(R.string.login_email);
                                        } else {
                                            toastMsg= retMessage.getMessage();
                                        }
                                        Toast toast = Toast.makeText(RegisterActivity.this, toastMsg, Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    else {
                                        finish();
                                    }
                                }
                            }
                        };

                        UserRepository userRepository = new UserRepository(handlerLogin);
                        userRepository.loginUser(mUser);
                    }
                }
            };

            //Set if user wants to get promotional emails
            mUser.setAcceptNewsletter(mNewsLetter.isChecked());

            // createUser returns nothing; its outcome arrives later as a message on the handler
            // passed here.
            UserRepository userRepository = new UserRepository(handler);
            userRepository.createUser(mUser);

        } else {
            //Set focus on the first error
            if(mName.getError() != null && mName.getError().length() > 0){
                // Focus goes to the first field holding an error, in form order; birthday is not
                // in this chain, so an error only on birthday leaves focus where it was.
                mName.requestFocus();
            } else if (mEmail.getError() != null && mEmail.getError().length() > 0){
                mEmail.requestFocus();
            } else if (mPassword.getError() != null && mPassword.getError().length() > 0){
                mPassword.requestFocus();
            } else if(mPasswordConfirmation.getError() != null && mPasswordConfirmation.getError().length() > 0){
                mPasswordConfirmation.requestFocus();
            }
        }
    }
}
