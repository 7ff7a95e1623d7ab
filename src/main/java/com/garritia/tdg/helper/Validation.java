/*
 * Each check first clears the field's old error, then sets at most one error string taken from
 * resources. isEmailAddress and isPasswordValid reuse hasText for the blank case, so a blank field
 * shows the required message rather than a format message.
 */
package com.garritia.tdg.helper;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.tdg.R;

/**
 * Checks form fields; a field that fails shows its error and the check answers false.
 */
public class Validation {
    /**
     * A password of 4 characters fails and one of 5 passes. The length here counts spaces, because
     * only hasText trims the text.
     */
    private static final int PASSWORD_MIN_LENGTH = 5;

    private final Context mContext;

    public Validation(Context context) {
        mContext = context;
    }

    public boolean hasText(TextView editText) {
        editText.setError(null);
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(mContext.getString(R.string.required));
            return false;
        }
        return true;
    }

    public boolean isEmailAddress(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (required && !hasText(editText)) return false;
        // An empty optional address passes. Only text that is present is matched against the
        // platform e-mail pattern.
        if (!text.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            editText.setError(mContext.getString(R.string.invalid_email));
            return false;
        }
        return true;
    }

    public boolean isPasswordValid(EditText editText) {
        if (!hasText(editText)) return false;
        if (editText.getText().length() < PASSWORD_MIN_LENGTH) {
            editText.setError(mContext.getString(R.string.invalid_password));
            return false;
        }
        return true;
    }
}
