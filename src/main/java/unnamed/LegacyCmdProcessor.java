package unnamed;

import android.content.Context;

import com.jaldeza.cms.entity.CmdTerminalBean;

/**
 * Protocol 1.0: the content goes on the wire as it is, with no id and no receipt.
 */
public class LegacyCmdProcessor extends CmdProcessor {

    public LegacyCmdProcessor(Context context) {
        super(context);
    }

    @Override
    public CmdTerminalBean send(int type, String content, boolean isSync) {
        CmdTerminalBean bean = new CmdTerminalBean();
        bean.setMsgId("");
        bean.setMsgType(type);
        bean.setContent(content);
        return bean;
    }
}
