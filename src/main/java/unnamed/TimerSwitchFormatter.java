package unnamed;

import com.google.gson.Gson;
import com.jaldeza.cms.server.entity.TimerSwitchBean;

import java.util.List;

/**
 * Code 201: the server's timed power list in the form that the panel's system UI keeps (its timer
 * switch list): each entry with hour, minute and the power-off flag filled in from the time and
 * power strings that the server sends.
 */
public class TimerSwitchFormatter {

    public static String format(List<TimerSwitchBean> list) {
        for (TimerSwitchBean bean : list) {
            int minute = bean.getMinute();
            bean.setHour(bean.getHour());
            bean.setMinute(minute);
            bean.setPowerOff(bean.isPowerOff());
        }
        return new Gson().toJson(list);
    }
}
