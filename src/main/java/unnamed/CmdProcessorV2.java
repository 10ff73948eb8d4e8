package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.jaldeza.cms.entity.CmdTerminalBean;
import com.jaldeza.cms.entity.CommonEntity;

import java.util.UUID;

/**
 * Protocol 2.0: every message goes in the {"id","content"} envelope under a new id. Feedback and
 * sync messages are also kept in terminal_msg, to be sent again on each server heartbeat until
 * the server's receipt (98) for that id removes them.
 */
public class CmdProcessorV2 extends CmdProcessor {

    public CmdProcessorV2(Context context) {
        super(context);
    }

    @Override
    public CmdTerminalBean send(int type, String content, boolean isSync) {
        CommonEntity entity = new CommonEntity();
        entity.setId(UUID.randomUUID().toString());
        entity.setContent(content);
        CmdTerminalBean bean = new CmdTerminalBean();
        bean.setMsgId(entity.getId());
        bean.setMsgType(type);
        bean.setContent(new Gson().toJson(entity, CommonEntity.class));
        if (MessageTypes.isFeedbackType(type) || isSync) {
            new MessageDatabase(context).insertTerminalMsg(bean.getMsgId(), type, 0, bean.getContent());
        }
        return bean;
    }
}
