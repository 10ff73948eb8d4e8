package unnamed;

import com.jaldeza.cms.entity.ApmFeedback;

/**
 * Told the result of a server command once its handler is done; feedback may be null.
 */
public interface ApmTaskCallback {

    void onResult(boolean success, int msgType, ApmFeedback feedback);
}
