package unnamed;

import android.content.Intent;

import com.google.gson.Gson;
import com.jaldeza.dms.bean.DmsMsgEntity;
import com.jaldeza.dms.service.MessageService;
import com.welrolia.BaseApplication;

/**
 * Code 205: the server's text message (DmsMsgEntity JSON) goes to MessageService as its "DMSMSG"
 * extra, which shows it as a list entry or a marquee by its showStyle.
 */
public class MessageForwarder {
    private static final MessageForwarder INSTANCE = new MessageForwarder();

    public static MessageForwarder getInstance() {
        return INSTANCE;
    }

    public void forward(String json) {
        DmsMsgEntity msgEntity = new Gson().fromJson(json, DmsMsgEntity.class);
        if (msgEntity == null) {
            return;
        }
        Intent intent = new Intent(BaseApplication.instance, MessageService.class);
        intent.putExtra("DMSMSG", msgEntity);
        BaseApplication.instance.startService(intent);
    }
}
