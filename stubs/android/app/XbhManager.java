package android.app;

import com.talrarex.panel.Panel;

/**
 * Stands in for the panel firmware's system service android.app.XbhManager, which AuthCodeUtils
 * reaches by reflection: the authorisation code it is given is kept on the panel stand-in
 * (Panel.get().values "AuthId").
 */
public class XbhManager {
    private static final XbhManager DEFAULT = new XbhManager();

    public static XbhManager getDefault() {
        return DEFAULT;
    }

    public void setAuthId(String id) {
        Panel.get().values.put("AuthId", id);
        Panel.log("setAuthId", "***");
    }
}
