package unnamed;

public abstract class BaseHolder
{
    public ConfigOptions settings;
    
    public BaseHolder(ConfigOptions settings)
    {
        this.settings = settings;
    }
}
