/*
 * Abstract base that keeps the zip4j configuration passed in, for subclasses to read.
 */
package unnamed;

import net.lingala.zip4j.model.Zip4jConfig;

public abstract class BaseHolder
{
    public Zip4jConfig settings;
    
    public BaseHolder(Zip4jConfig settings)
    {
        this.settings = settings;
    }
}
