/*
 * Drives the screen where a user composes a recipe: name, preparation time, servings, microwave
 * choice, category, and reorderable lists of ingredients and preparation steps.
 * SendRecipePresentation fetches the categories and hands them back through reloadSpinner. addLine
 * adds draggable rows, and swiping a row's text removes it. Preparation rows carry step numbers,
 * counted in stepsToMakeRecipe and recomputed after drags and removals. next validates every field
 * and joins each list into newline-terminated text on the SendRecipe built in initInstances, then
 * passes it to SendRecipeImageActivity. A RESULT_OK answer from that screen closes this one, and
 * when no user is logged in, noLogin sends the user to NotLoggedActivity.
 */
package com.garritia.tdg.view.activities.sendrecipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garritia.tdg.R;
import com.garritia.tdg.view.activities.adapters.SubcategoryAdapter;
import com.garritia.tdg.view.activities.home.NotLoggedActivity;
import com.garritia.tdg.view.activities.listeners.SwipeDismissTouchListener;
import com.garritia.tdg.view.activities.login.LoginBaseActivity;
import com.garritia.tdg.view.components.DragLinearLayout;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.Validation;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.SendRecipe;
import com.garritia.tdg.data.models.SubCategory;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.view.presentations.recipe.SendRecipePresentation;
import com.garritia.tdg.view.presentations.interfaces.recipe.SendRecipeView;

import java.util.ArrayList;
import java.util.List;

public class SendRecipeActivity extends LoginBaseActivity implements SendRecipeView {

    @BindView(R.id.microwaveYes)
    Button microwaveYes;

    @BindView(R.id.microwaveNo)
    Button microwaveNo;

    @BindView(R.id.listIngredients)
    DragLinearLayout listIngredients;

    @BindView(R.id.listPreparation)
    DragLinearLayout listPreparation;

    @BindView(R.id.addIngredient)
    ImageView addIngredient;

    @BindView(R.id.addStepToRecipe)
    ImageView addStepToRecipe;

    @BindView(R.id.preparationTime)
    EditText preparationTime;

    @BindView(R.id.serving)
    EditText serving;

    @BindView(R.id.recipeName)
    EditText recipeName;

    @BindView(R.id.categories)
    Spinner spinner;

    @BindView(R.id.scrollSendRecipe)
    ScrollView scrollView;

    /**
     * Last row inflated by addLine. makeStepsToRecipe reads its number label, so it must point at
     * the new row.
     */
    private View view = null;
    /**
     * Count of preparation rows, used as the next step number. remakeStepsToRecipe resets it to
     * the child count.
     */
    private int stepsToMakeRecipe = 0;
    /**
     * Set by next when any check fails. Each call to next recomputes it from scratch, starting
     * with the recipe name check.
     */
    private boolean error;
    private SendRecipe sendRecipe;
    private List<SubCategory> categories;
    private SubcategoryAdapter subcategoryAdapter;
    private SendRecipePresentation sendRecipePresentation;

    /**
     * Text view of the most recent row from addLine, which fills it with txtIngredient and
     * optionally validates it.
     */
    public TextView txtLine;

    /**
     * Attached to the category spinner. On touch it refreshes the adapter and hides the keyboard,
     * then returns false so the spinner still handles the touch itself.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            subcategoryAdapter.notifyDataSetChanged();
            ViewUtil.hideKeyboard(recipeName);
            return false;
        }
    };

    /**
     * Used on the recipe name field: Done hides the keyboard and moves focus to the category
     * spinner. handled stays false, so the editor's default action handling still runs.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

            boolean handled = false;

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ViewUtil.hideKeyboard(textView);
                spinner.requestFocusFromTouch();
            }

            return handled;
        }
    };

    /**
     * Runs after a drag in the preparation list ends, so the step numbers follow the new order.
     */
    private DragLinearLayout.OnSwapOver onSwapOver = new DragLinearLayout.OnSwapOver() {
        @Override
        public void onOver() {
            remakeStepsToRecipe();
        }
    };

    private View.OnClickListener noConnectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewGroup viewParent = (ViewGroup) view.getParent();
            viewParent.removeView(view);

            sendRecipePresentation.fetchCategories();
        }
    };

    /**
     * Sends the HOME_BROADCAST local broadcast with page 2 and closes this screen. It is attached
     * to the favorites button of the no-connection view.
     */
    private View.OnClickListener goTofavorite = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent("HOME_BROADCAST");
            intent.putExtra("page", 2);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SendRecipeActivity.this);
            localBroadcastManager.sendBroadcast(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife must bind the views before initInstances uses them, and
        // the presentation must exist before fetchCategories is called.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_recipe);
        ButterKnife.bind(this);

        sendRecipePresentation = new SendRecipePresentation(this);

        createActionBar();
        initInstances();
        sendRecipePresentation.fetchCategories();
    }

    /**
     * Creates the SendRecipe that next fills and passes on, and links both drag lists to the
     * scroll view. The adapter is given the categories list that reloadSpinner later appends to.
     */
    private void initInstances() {
        sendRecipe = new SendRecipe();

        listIngredients.setContainerScrollView(scrollView);
        listPreparation.setContainerScrollView(scrollView);
        listPreparation.setOnListSwapOver(onSwapOver);

        recipeName.requestFocus();

        recipeName.setOnEditorActionListener(onEditorActionListener);

        categories = new ArrayList<>();
        subcategoryAdapter = new SubcategoryAdapter(this, categories);

        spinner.setAdapter(subcategoryAdapter);
        spinner.setOnTouchListener(onTouchListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a connection the whole layout is replaced by showNoConnection; otherwise the
        // screen view is reported to analytics.
        if (Internet.hasInternet())
            GaTracker.sendScreenView("/compose");
        else showNoConnection();
    }

    @Override
    protected void onDestroy() {
        // The presentation is released before the activity's own teardown.
        sendRecipePresentation.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_send_recipe, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the screen. The info item starts SendRecipeInfoActivity and
        // then falls through to default, so its result comes from the superclass.
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            case R.id.infoMenu:
                startActivity(new Intent(this, SendRecipeInfoActivity.class));
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onLoginSuccess(User user, boolean successToLogin) {

    }

    @Override
    protected void onLoginError(RetrofitMessage retrofitMessage) {

    }

    @Override
    protected void noLogin(User user) {
        // Only a null user is redirected: NotLoggedActivity opens and this screen closes.
        if (user == null) {
            startActivity(new Intent(this, NotLoggedActivity.class));
            finish();
        }
    }

    @Override
    protected void onLogoutSuccess() {

    }

    /**
     * Records the microwave choice on sendRecipe, highlights this button orange and grays the
     * other one. microWaveNo mirrors it.
     */
    public void microWaveYes(View view) {
        sendRecipe.setMicrowave(true);
        microwaveYes.setTextColor(ContextUtil.getColor(R.color.Orange));
        microwaveNo.setTextColor(ContextUtil.getColor(R.color.GrayPlaceHolder));
    }

    public void microWaveNo(View view) {
        sendRecipe.setMicrowave(false);
        microwaveNo.setTextColor(ContextUtil.getColor(R.color.Orange));
        microwaveYes.setTextColor(ContextUtil.getColor(R.color.GrayPlaceHolder));
    }

    /**
     * Opens the entry dialog for the ingredient list with no existing text view, then moves focus
     * to the add button. morePrepare does the same for preparation steps.
     */
    public void moreIngredient(View view) {
        showRecipeIngredients(R.id.listIngredients, null);
        addIngredient.requestFocus();
        addIngredient.requestFocusFromTouch();
    }

    public void morePrepare(View view) {
        showRecipeIngredients(R.id.listPreparation, null);
        addStepToRecipe.requestFocus();
        addStepToRecipe.requestFocusFromTouch();
    }

    /**
     * Increments the counter and writes it on the label of the row held in the view field, so it
     * must run after addLine inflates that row. For example, the third row added shows 3.
     */
    private void makeStepsToRecipe() {
        stepsToMakeRecipe++;
        TextView countTextView = (TextView) view.findViewById(R.id.ingredientNumberCount);
        countTextView.setText(stepsToMakeRecipe + "");
    }

    /**
     * Renumbers every preparation row from 1 in its current child order and sets the counter to
     * the row count. With rows A, B, C and C dragged to the top, they read C 1, A 2, B 3 and the
     * counter is 3.
     */
    public void remakeStepsToRecipe() {
        int i = 0;
        for (; i < listPreparation.getChildCount(); i++) {
            TextView countTextView = (TextView) listPreparation.getChildAt(i).findViewById(R.id.ingredientNumberCount);
            countTextView.setText("");
            countTextView.setText((i + 1) + "");
        }
        stepsToMakeRecipe = i;
    }

    /**
     * Because the dialog is not cancelable, Back and taps outside it do not close it. typeList is
     * R.id.listIngredients or R.id.listPreparation, and the text view is passed through to
     * SendRecipeDialog.
     */
    public void showRecipeIngredients(final int typeList, final TextView textView) {
        SendRecipeDialog sendRecipeDialog = new SendRecipeDialog(this, typeList, textView);

        sendRecipeDialog.setCancelable(false);
        sendRecipeDialog.show();
    }

    @Override
    public void reloadSpinner(List<SubCategory> subCategoryList) {
        // Appends rather than replaces, so each call adds to the items already listed. The
        // selection is then reset to the first item.
        if (spinner != null) {
            categories.addAll(subCategoryList);
            spinner.setSelection(0);
            subcategoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * typeList picks the row layout and the target list, and must be one of the two list ids
     * because txtLine is written after the switch. Rows can be dragged by their viewDrawer image
     * and are removed by swiping the text.
     */
    public void addLine(int typeList, boolean validate, String txtIngredient) {
        switch (typeList) {
            case R.id.listIngredients:
                view = View.inflate(this, R.layout.row_send_recipe_ingredient, null);
                txtLine = (TextView) view.findViewById(R.id.txtLine);
                final ImageView viewDrawer = (ImageView) view.findViewById(R.id.viewDrawer);

                txtLine.setOnTouchListener(new SwipeDismissTouchListener(view, typeList, new SwipeDismissTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss() {
                        return true;
                    }

                    @Override
                    public void onDismiss(View view) {
                        listIngredients.removeDragView(view);
                    }
                }));

                listIngredients.addDragView(view, viewDrawer);
                break;
            case R.id.listPreparation:
                view = View.inflate(this, R.layout.row_send_recipe_prepare, null);
                txtLine = (TextView) view.findViewById(R.id.txtLine);
                final ImageView imageView = (ImageView) view.findViewById(R.id.viewDrawer);

                txtLine.setOnTouchListener(new SwipeDismissTouchListener(view, typeList, new SwipeDismissTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss() {
                        return true;
                    }

                    @Override
                    public void onDismiss(View view) {
                        // After a preparation row is swiped away, the remaining rows are
                        // renumbered through the activity that owns the current row's context.
                        listPreparation.removeDragView(view);
                        ((SendRecipeActivity) SendRecipeActivity.this.view.getContext()).remakeStepsToRecipe();
                    }
                }));
                // The row is numbered before it joins the list, and the number comes from the
                // counter, not from the child count.
                makeStepsToRecipe();
                listPreparation.addDragView(view, imageView);
                break;
        }

        // When validate is true, the new line goes through the same Validation.hasText check as
        // the fields in next. next passes true for the blank rows it adds.
        txtLine.setText(txtIngredient);
        if (validate) {
            Validation validation = new Validation(this);
            validation.hasText(txtLine);
        }
    }

    @Override
    public void showNoConnection() {
        // Replaces the whole content view, so the form is no longer shown. Tapping the view closes
        // the screen, and the favorites button goes home to page 2.
        View view = getLayoutInflater().inflate(R.layout.view_no_connection, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A top margin equal to the action bar height keeps the message below the bar.
        params.setMargins(0, ViewUtil.getActionBarHeight(), 0, 0);
        view.setLayoutParams(params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        view.findViewById(R.id.btnFavorites).setOnClickListener(goTofavorite);

        setContentView(view);
    }

    public void next(View v) {

        // Runs every check instead of stopping at the first, so all invalid fields are handled in
        // one pass. error ends up true if any check fails.
        Validation validation = new Validation(this);
        error = !validation.hasText(recipeName);

        if (!validation.hasText(preparationTime))
            error = true;

        if (!validation.hasText(serving))
            error = true;

        // Non-empty values that parse to zero, such as "0" or "00", are rejected. Empty or null
        // text skips this check.
        if (preparationTime.getText() != null
                && !preparationTime.getText().toString().equals("")
                && Integer.parseInt(preparationTime.getText().toString()) == 0) {

            preparationTime.setError(getString(R.string.preparation_time_error));
            error = true;
        }

        if (serving.getText() != null
                && !serving.getText().toString().equals("")
                && Integer.parseInt(serving.getText().toString()) == 0) {

            serving.setError(getString(R.string.servings_error));
            error = true;
        }

        SubCategory selectedItem = (SubCategory) spinner.getSelectedItem();

        // The category id is the part of the SubCategory id before the first "-". For example,
        // "12-3" gives 12. Without a selection, position 1, if there is one, is selected so the
        // error attaches to its view; before the categories arrive there is no view to mark.
        if (subcategoryAdapter.isSelected) {
            final String[] array = ((SubCategory) spinner.getSelectedItem()).getId().split("-");
            sendRecipe.setCategoryId(Integer.parseInt(array[0]));
        } else {
            if (spinner.getCount() > 1)
                spinner.setSelection(1);
            TextView textView = (TextView) spinner.getSelectedView();
            if (textView != null)
                textView.setError(getString(R.string.field_mandatory));
            spinner.requestFocusFromTouch();
            error = true;
        }

        List<String> ingredients = new ArrayList<>();
        List<String> preparations = new ArrayList<>();

        // An empty list counts as an error and gets one blank, validated row, so the user sees
        // where to type.
        if (listIngredients.getChildCount() > 0) {
            for (int i = 0; i < listIngredients.getChildCount(); i++) {
                TextView txtLine = (TextView) listIngredients.getChildAt(i).findViewById(R.id.txtLine);

                if (!validation.hasText(txtLine))
                    error = true;

                ingredients.add(txtLine.getText().toString());
            }
        } else {
            error = true;
            addLine(R.id.listIngredients, true, "");
        }

        if (listPreparation.getChildCount() > 0) {
            for (int i = 0; i < listPreparation.getChildCount(); i++) {
                TextView txtLine = (TextView) listPreparation.getChildAt(i).findViewById(R.id.txtLine);

                if (!validation.hasText(txtLine))
                    error = true;

                preparations.add(txtLine.getText().toString());
            }
        } else {
            error = true;
            addLine(R.id.listPreparation, true, "");
        }

        if (!error) {
            // Each line is followed by a newline, so ["2 eggs", "1 cup milk"] becomes "2 eggs\n1
            // cup milk\n".
            StringBuilder sIngredients = new StringBuilder();
            for (String s : ingredients) {
                sIngredients.append(s).append("\n");
            }

            StringBuilder sPreparations = new StringBuilder();
            for (String s : preparations) {
                sPreparations.append(s).append("\n");
            }

            sendRecipe.setIngredients(sIngredients.toString());
            sendRecipe.setPreparation(sPreparations.toString());
            sendRecipe.setTitle(recipeName.getText().toString());
            sendRecipe.setPreparationTime(preparationTime.getText().toString());
            sendRecipe.setServings(serving.getText().toString());

            // The filled SendRecipe travels as an extra to the image step, which is started with
            // request code 1.
            Intent intent = new Intent(this, SendRecipeImageActivity.class);
            intent.putExtra("sendRecipe", sendRecipe);
            startActivityForResult(intent, 1);
        } else {
            // Focus goes to the first of name, time and servings that shows an error. If none
            // does, focus stays where it is.
            if (recipeName.getError() != null && recipeName.getError().length() > 0)
                recipeName.requestFocus();
            else if (preparationTime.getError() != null && preparationTime.getError().length() > 0)
                preparationTime.requestFocus();
            else if (serving.getError() != null && serving.getError().length() > 0)
                serving.requestFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen too, whatever the request code.
        if (resultCode == Activity.RESULT_OK)
            finish();
    }
}
