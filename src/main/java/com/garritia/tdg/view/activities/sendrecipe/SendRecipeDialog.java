/*
 * Dialog that edits a single line of text for the recipe form. Built with a null TextView, it adds
 * a new line through the hosting SendRecipeActivity's addLine for the given typeList. Built with a
 * TextView, it prefills that text and overwrites it on confirm. Pressing enter confirms as well,
 * and newlines are stripped from the saved text.
 */
package com.garritia.tdg.view.activities.sendrecipe;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.tdg.R;
import com.garritia.tdg.helper.ViewUtil;

class SendRecipeDialog extends AppCompatDialog {

    private Button addButton;
    private Button cancelButton;
    private Context ctx;
    private EditText ingredientText;
    private int typeList;
    private TextView textView;

    /**
     * When textView is null, context must be a SendRecipeActivity, because toAdd casts it to call
     * addLine.
     */
    SendRecipeDialog(Context context, int typeList, TextView textView) {
        super(context);
        this.ctx = context;
        this.typeList = typeList;
        this.textView = textView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_recipe);
        initInstances();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the keyboard, stretches the dialog across the full width and pins it to the top of
        // the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.TOP;
    }

    private void initInstances(){
        ingredientText = (EditText) findViewById(R.id.ingredientText);
        ingredientText.setText(textView == null ? "" : textView.getText().toString());
        // Puts the cursor after any prefilled text.
        ingredientText.setSelection(ingredientText.getText().length());
        ingredientText.addTextChangedListener(textWatcher);

        addButton = (Button) findViewById(R.id.addButton);
        addButton.setTextColor(getContext().getResources().getColor(R.color.White));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAdd();
            }
        });
        cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.hideKeyboard(ingredientText);
                SendRecipeDialog.this.dismiss();

            }
        });
        // An empty start leaves Add disabled at alpha 50 of 255; the text watcher updates this
        // state on later edits.
        if (ingredientText.getText().toString().isEmpty()){
            addButton.setEnabled(false);
            addButton.getBackground().setAlpha(50);
        }
    }

    public void toAdd() {
        ViewUtil.hideKeyboard(ingredientText);
        // Blank or whitespace-only input is discarded, but the dialog still closes.
        if (!ingredientText.getText().toString().trim().isEmpty()) {
            if (textView == null) {
                ((SendRecipeActivity) ctx).addLine(typeList
                        , false
                        , ingredientText.getText().toString().replace("\n", ""));
            } else {
                textView.setText(ingredientText.getText().toString().replace("\n", ""));
            }
        }
        SendRecipeDialog.this.dismiss();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // pressing enter confirms the entry
            if (charSequence.toString().contains("\n")) {
                toAdd();
            } else {
                // Only empty text disables Add, so whitespace enables it even though toAdd will
                // then discard it.
                if (ingredientText.getText().toString().length() == 0) {
                    addButton.getBackground().setAlpha(50);
                    addButton.setEnabled(false);
                } else {
                    addButton.getBackground().setAlpha(255);
                    addButton.setEnabled(true);
                }
            }
        }

        public void afterTextChanged(Editable editable) {

        }
    };

}
