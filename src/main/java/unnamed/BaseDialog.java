package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeza.dms.R;

/**
 * A dialog with a title, a close button, an optional message, the subclass's content and
 * cancel/confirm buttons. Cancel and close cancel the dialog; the subclass handles confirm.
 */
public abstract class BaseDialog extends Dialog {
    public View rootView;
    public TextView messageView;
    public Button confirmButton;
    public Button cancelButton;
    public View closeButton;

    public BaseDialog(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog_base, null);
        messageView = rootView.findViewById(R.id.dialog_message);
        confirmButton = rootView.findViewById(R.id.dialog_confirm);
        cancelButton = rootView.findViewById(R.id.dialog_cancel);
        closeButton = rootView.findViewById(R.id.dialog_close);
        Config config = createDialogConfig();
        ((TextView) rootView.findViewById(R.id.dialog_title)).setText(config.title);
        cancelButton.setText(config.cancelText);
        confirmButton.setText(config.confirmText);
        setupContentView(createContentView(inflater, rootView.findViewById(R.id.dialog_content)));
        cancelButton.setOnClickListener(v -> cancel());
        closeButton.setOnClickListener(v -> cancel());
        setContentView(rootView);
    }

    public abstract Config createDialogConfig();

    public abstract View createContentView(LayoutInflater inflater, LinearLayout parent);

    public abstract void setupContentView(View view);

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static class Config {
        public int title;
        public int cancelText;
        public int confirmText;

        public Config setTitle(int title) {
            this.title = title;
            return this;
        }

        public Config setCancelText(int cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Config setConfirmText(int confirmText) {
            this.confirmText = confirmText;
            return this;
        }
    }
}
