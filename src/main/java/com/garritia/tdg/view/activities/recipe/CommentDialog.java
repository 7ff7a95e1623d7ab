/*
 * A dialog that lets the user write a rated comment on a recipe, or a reply to another comment,
 * and then posts it. The constructor sets up either the reply layout or the rating layout, and
 * keeps the send button disabled until text is typed. send() closes the dialog, shows a blocking
 * progress dialog and hands the comment to CommentRepository. A Handler message from the
 * repository then ends the progress and shows a result alert. The view fields are filled in by
 * CommentDialog_ViewBinding through ButterKnife.bind.
 */
package com.garritia.tdg.view.activities.recipe;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Comment;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.repository.CommentRepository;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.view.components.TypeFaceTextView;

class CommentDialog extends AppCompatDialog {
    RatingBar commentRating;

    TypeFaceTextView authorNameLbl;

    TypeFaceTextView evaluationLabel;

    EditText evaluationText;

    Button sendButton;

    private int mRecipeId;
    private Comment mComment;
    /**
     * In reply mode the author label is shown and sent; in rating mode the rating bar is shown and
     * sent instead.
     */
    private boolean isReply;

    CommentDialog(Context context, int recipeId, int commentId, boolean isReply, String authorName) {
        super(context);

        this.mRecipeId = recipeId;
        this.isReply = isReply;
        // Only the id is set here, from the commentId passed in. Body, author or rating are filled
        // in by send().
        this.mComment = new Comment();
        this.mComment.setId(commentId);

        setContentView(R.layout.dialog_comment);
        // This must come after setContentView: the binding searches the window's decor view and
        // would not find the required views before the layout is set.
        ButterKnife.bind(this);

        if (this.isReply) {
            this.evaluationLabel.setText(String.format("%s ", context.getString(R.string.comment_answer)));
            // Only the first word is kept and then upper-cased, e.g. "ab cd" shows as "AB".
            if (authorName.contains(" ")) {
                int firstSpace = authorName.indexOf(" ");
                authorName = authorName.substring(0, firstSpace);
            }

            authorName = authorName.toUpperCase();
            this.authorNameLbl.setText(authorName);
            this.commentRating.setVisibility(View.GONE);
        } else {
            this.authorNameLbl.setVisibility(View.GONE);
        }

        this.evaluationText.addTextChangedListener(this.textWatcher);

        // The button is dimmed (alpha 50 of 255) and disabled to match the empty text field;
        // textWatcher updates both as text is typed.
        this.sendButton.getBackground().setAlpha(50);
        this.sendButton.setEnabled(false);
        this.sendButton.setTextColor(getContext().getResources().getColor(R.color.White));
    }

    /**
     * Both the back press and the cancel button end here, which closes the dialog without sending
     * anything.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    public void send() {
        // This dialog closes first; the progress dialog and the result alert are shown on their
        // own, using its context.
        this.dismiss();
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getContext().getString(R.string.wait));
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        this.mComment.setBody(this.evaluationText.getText().toString());
        if  (this.isReply) {
            // A reply is sent under the name shown in the label, which is the upper-cased first
            // word rather than the full name passed in.
            this.mComment.setAuthorName(this.authorNameLbl.getText().toString());
        } else {
            // The bar's float rating is rounded to whole stars, e.g. 3.5 becomes 4.
            this.mComment.setRating(Math.round(this.commentRating.getRating()));
        }

        // Created inside send(), which runs from a click on the main thread, so the result is
        // handled on the main thread where dialogs can be shown.
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                dialog.dismiss();
                // The repository's result arrives as a RetrofitMessage in message.obj. Its error
                // flag picks the title, and its text becomes the alert body.
                RetrofitMessage retMessage = (RetrofitMessage) message.obj;

                String title = (!retMessage.isError() ? getContext().getString(R.string.comment_thanks) : getContext().getString(R.string.comment_ops));

                AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.CustomDialog));
                alert.setTitle(title);
                alert.setIcon(ViewUtil.getDrawable(R.drawable.ic_launcher));
                alert.setMessage(retMessage.getMessage());
                alert.setNeutralButton(getContext().getString(R.string.ok), null);
                alert.show();
            }
        };

        CommentRepository commentRepository = new CommentRepository(handler);
        commentRepository.createComment(this.mRecipeId, this.mComment);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // This reads the field rather than the callback's sequence. Any non-empty text, spaces
            // included, enables sending.
            String text = evaluationText.getText().toString();
            if (text.length() == 0) {
                sendButton.getBackground().setAlpha(50);
                sendButton.setEnabled(false);
            } else {
                sendButton.getBackground().setAlpha(255);
                sendButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
