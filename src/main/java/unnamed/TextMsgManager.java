package unnamed;

import android.content.Intent;

import com.jaldeza.dms.bean.AdvanceMsgEntity;
import com.jaldeza.dms.bean.DmsMsgEntity;
import com.jaldeza.dms.service.MessageService;
import com.welrolia.BaseApplication;

/**
 * Text advanced messages: shown by MessageService like a code-205 text message (as its "DMSMSG"
 * extra), with the advanced message's own canClose, which the converted JSON does not carry.
 */
public class TextMsgManager {
    private static final TextMsgManager INSTANCE = new TextMsgManager();

    public static TextMsgManager getInstance() {
        return INSTANCE;
    }

    public void addMessage(String json, AdvanceMsgEntity entity) {
        DmsMsgEntity msg = JsonEncoder.fromJson(json, DmsMsgEntity.class);
        if (msg == null) {
            return;
        }
        msg.setCanClose(entity.getCanClose());
        Intent intent = new Intent(BaseApplication.instance, MessageService.class);
        intent.putExtra("DMSMSG", msg);
        BaseApplication.instance.startService(intent);
    }
}
