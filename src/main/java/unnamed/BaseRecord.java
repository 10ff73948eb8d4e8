/*
 * Abstract record holding header and parameter string maps, an untyped payload and a key.
 */
package unnamed;

import java.util.Map;

public abstract class BaseRecord {
    public Map<String,String> headers;
    public Map<String,String> params;
    public Object payload;
    public String key;
}
