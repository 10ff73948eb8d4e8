package unnamed;

import com.google.gson.Gson;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.server.entity.TerminalErrorEntity;

/**
 * The panel's state reports to the server (plainest form: the TCON error code, as a
 * TerminalErrorEntity on the status report code 74).
 */
public class DeviceControl {
    private static final DeviceControl instance = new DeviceControl();

    public static DeviceControl getInstance() {
        return instance;
    }

    public void reportErrorCode(String code) {
        TerminalErrorEntity entity = new TerminalErrorEntity();
        entity.setType("tcon");
        entity.setErrorCode(code);
        APMManager.getInstance().sendToServer(74, new Gson().toJson(entity));
    }
}
