/*
 * Dialog for writing a recipe evaluation or a reply to a comment, built on AbstractDialog with a
 * CommentPresentation bound to a shared Comment object. In reply mode it shows the first word of
 * the author's name and hides the rating; otherwise it hides the author label. The send button
 * stays disabled and dimmed while the text field is empty. send closes the dialog, shows a
 * blocking progress dialog, and has CommentRepository deliver the outcome to a Handler that swaps
 * the progress for a thanks or error alert.
 */
package com.garritia.tdg.activities.recipe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garritia.tdg.R;
import com.garritia.tdg.components.AbstractDialog;
import com.garritia.tdg.components.TypeFaceTextView;
import com.garritia.tdg.helper.ViewUtil;
import com.garritia.tdg.models.Comment;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.presentations.recipe.CommentPresentation;
import com.garritia.tdg.presentations.views.recipe.CommentView;
import com.garritia.tdg.repository.CommentRepository;

class CommentDialog extends AbstractDialog implements CommentView
{
    private int recipeId;
    private Comment comment;
    private EditText evaluationText;
    private Button sendButton;

    CommentDialog(Context context, int recipeId, int commentParentId, boolean reply, String authorName)
    {
        super(context);

        this.recipeId = recipeId;

        // This Comment is shared with CommentPresentation and later sent by CommentRepository. Its
        // id is set to the parent comment id before the presentation receives it.
        this.comment = new Comment();
        this.comment.setId(commentParentId);

        CommentPresentation commentPresentation = new CommentPresentation(this, comment);

        initializeContentView(R.layout.dialog_comment, commentPresentation);

        RatingBar commentRating = (RatingBar) findViewById(R.id.commentRating);
        TypeFaceTextView authorNameLbl = (TypeFaceTextView) findViewById(R.id.authorName);

        if (reply)
        {
            TypeFaceTextView evaluationLabel = (TypeFaceTextView) findViewById(R.id.evaluationLabel);
            evaluationLabel.setText(String.format("%s ", context.getString(R.string.comment_answer)));

            // Keeps only the first word and upper-cases it, e.g. "first second" becomes "FIRST". A
            // name without a space is only upper-cased.
            if (authorName.contains(" "))
                authorName = authorName.substring(0, authorName.indexOf(" "));

            authorName = authorName.toUpperCase();
            authorNameLbl.setText(authorName);

            commentRating.setVisibility(View.GONE);
        }
        else
        {
            authorNameLbl.setVisibility(View.GONE);
        }

        evaluationText = (EditText) findViewById(R.id.evaluationText);
        evaluationText.addTextChangedListener(textWatcher);

        sendButton = (Button) findViewById(R.id.sendButton);
        // An alpha of 50 out of 255 dims the button to match its disabled state until text is
        // typed.
        sendButton.getBackground().setAlpha(50);
        sendButton.setEnabled(false);
        sendButton.setTextColor(getContext().getResources().getColor(R.color.White));
    }

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Re-reads the whole field on each change, so clearing all the text dims and disables
            // the button again.
            if (evaluationText.getText().toString().length() == 0)
            {
                sendButton.getBackground().setAlpha(50);
                sendButton.setEnabled(false);
            }
            else
            {
                sendButton.getBackground().setAlpha(255);
                sendButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    };

    @Override
    public void cancel()
    {
        dismiss();
    }

    @Override
    public void send()
    {
        // The input dialog is dismissed before the request starts, leaving the progress dialog as
        // the only one on screen.
        dismiss();

        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getContext().getString(R.string.wait));
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        // Neither touches nor back can close it, so it stays until the Handler dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        // The Handler is created on the calling thread. handleMessage treats msg.obj as a
        // RetrofitMessage.
        Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                dialog.dismiss();

                RetrofitMessage retMessage = (RetrofitMessage) msg.obj;

                // The title depends on isError, while the body shows the message carried by the
                // result in both cases.
                String s = !retMessage.isError() ? getContext().getString(R.string.comment_thanks) : getContext().getString(R.string.comment_ops);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(),
                        R.style.CustomDialog));
                alertDialogBuilder.setTitle(s);
                alertDialogBuilder.setIcon(ViewUtil.getDrawable(R.drawable.ic_launcher));
                alertDialogBuilder.setMessage(retMessage.getMessage());
                alertDialogBuilder.setNeutralButton(getContext().getString(R.string.ok), null);
                alertDialogBuilder.show();
            }
        };

        CommentRepository commentRepository = new CommentRepository(handler);
        commentRepository.createComment(recipeId, comment);
    }
}
