package unnamed;

import com.google.gson.Gson;
import com.jaldeza.system.setting.utils.SourceService;
import com.welrolia.BaseApplication;
import com.welrolia.bean.MiddleSourceConfig;

/**
 * Shows and closes the source preview window: SourceService draws it as an overlay and tunes it
 * to the configured input.
 */
public class SourceWindowManager {
    private static volatile SourceWindowManager instance;

    public static SourceWindowManager getInstance() {
        if (instance == null) {
            synchronized (SourceWindowManager.class) {
                if (instance == null) {
                    instance = new SourceWindowManager();
                }
            }
        }
        return instance;
    }

    public void show(MiddleSourceConfig config) {
        SourceService.startSourceService(BaseApplication.instance, new Gson().toJson(config));
    }

    public void close() {
        SourceService.stopSourceService(BaseApplication.instance);
    }
}
