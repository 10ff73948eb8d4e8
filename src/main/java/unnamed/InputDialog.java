/*
 * Base dialog that asks for one line of text and hands it to subclasses. Subclasses supply the
 * hint through getHint and receive accepted text through onSubmit. Confirm reads the content
 * field, validates it, then submits. Cancelling forwards to an optional outside listener and hides
 * the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaldeza.dms.R;

public abstract class InputDialog extends BaseDialog implements DialogInterface.OnCancelListener {
    public EditText inputView;
    public DialogInterface.OnCancelListener cancelListener;

    public InputDialog(Context context) {
        super(context);
        // Registering itself leaves cancelListener null, because setOnCancelListener does not
        // store this.
        this.confirmButton.setOnClickListener(this::onConfirm);
        this.setOnCancelListener(this);
    }

    private void onConfirm(View v) {
        EditText inputView = (EditText)this.rootView.findViewById(R.id.content);
        String content = inputView.getText().toString();
        // Empty text shows a toast and skips onSubmit; this method never dismisses the dialog
        // itself.
        if (this.validateInput(content)) {
            this.onSubmit(content);
        }

    }

    public boolean validateInput(String content) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this.getContext(), R.string.content_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    public abstract int getHint();

    public abstract void onSubmit(String content);

    @Override
    public View createContentView(LayoutInflater inflater, LinearLayout parent) {
        return inflater.inflate(R.layout.dialog_content_input, parent);
    }

    @Override
    public void setupContentView(View view) {
        this.inputView = (EditText)view.findViewById(R.id.content);
        this.inputView.setHint(this.getHint());
        // Focus routes from the close button (down or left) and from both action buttons (up) into
        // the input field, for key or remote navigation.
        this.closeButton.setNextFocusDownId(R.id.content);
        this.closeButton.setNextFocusLeftId(R.id.content);
        this.confirmButton.setNextFocusUpId(R.id.content);
        this.cancelButton.setNextFocusUpId(R.id.content);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }

        InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && this.inputView != null) {
            imm.hideSoftInputFromWindow(this.inputView.getWindowToken(), 0);
        }

    }

    /**
     * An outside listener is kept in cancelListener, but the dialog always registers itself, so
     * onCancel runs on every cancel and forwards to the stored listener. Passing null clears the
     * stored listener.
     */
    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (listener != this) {
            this.cancelListener = listener;
        }

        super.setOnCancelListener(this);
    }

}
