package unnamed;

import com.jaldeza.datacenter.bean.DataBaseSettings;

/**
 * A store of the panel's settings.
 */
public interface DataModel {
    void setDataBaseSettings(DataBaseSettings value);
}
