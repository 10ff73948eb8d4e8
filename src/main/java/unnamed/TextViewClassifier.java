/*
 * Resolves the TextClassifier for a TextView. A classifier set explicitly wins; otherwise the
 * system's current classifier is looked up on each call.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;
import androidx.core.util.Preconditions;

public final class TextViewClassifier {
    public TextClassifier textClassifier;
    public TextView textView;

    public TextViewClassifier(TextView textView) {
        // Rejects a null view at construction, so later lookups can use it without checks.
        this.textView = Preconditions.checkNotNull(textView);
    }

    public TextClassifier getTextClassifier() {
        TextClassifier mTextClassifier = this.textClassifier;
        // A null stored value, including after setTextClassifier(null), falls back to a new lookup
        // every time; the result is never cached.
        return mTextClassifier == null ? TextViewClassifier.Api28Helper.resolveTextClassifier(this.textView) : mTextClassifier;
    }

    public void setTextClassifier(TextClassifier textClassifier) {
        this.textClassifier = textClassifier;
    }

    public static final class Api28Helper {

        public static TextClassifier resolveTextClassifier(TextView textView) {
            // Retrieve the TextClassificationManager from the TextView's associated context
            TextClassificationManager textClassificationManager = textView.getContext().getSystemService(TextClassificationManager.class);

            // If the TextClassificationManager is available, return its current TextClassifier
            if (textClassificationManager != null) {
                return textClassificationManager.getTextClassifier();
            } else {
                // Otherwise, return the NO_OP (no-operation) TextClassifier
                return TextClassifier.NO_OP;
            }
        }
    }
}
