/*
 * Contract for an object that processes one ApmTask per handle call.
 */
package unnamed;

import com.jaldeza.cms.entity.ApmTask;

public interface ApmTaskHandler {

    public void handle(ApmTask apmTask);
}
