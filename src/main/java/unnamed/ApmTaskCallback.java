package unnamed;

import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.entity.ApmFeedback;

/**
 * Told the result of a server command once its handler is done; the feedback, if any, goes to the
 * server under its own type: its file, or else its text.
 */
public class ApmTaskCallback {

    public void onResult(boolean success, int msgType, ApmFeedback feedback) {
        LogUtil.d("ApmTaskCallback", "result of " + msgType + ": " + success);
        if (feedback == null) {
            return;
        }
        if (feedback.getFeedbackFile() != null) {
            APMManager.getInstance().sendFile(feedback.getFeedbackType(), feedback.getFeedbackFile());
        } else if (feedback.getFeedbackMsg() != null) {
            APMManager.getInstance().sendToServer(feedback.getFeedbackType(), feedback.getFeedbackMsg());
        }
    }
}
