package unnamed;

import com.talrarex.sdk3.Source.EnumSource;

/** Source events that SourceHelper reports: a switch completed, a source plugged in or out. */
public interface SourceNotifyListener {
    void onSourceSelectComplete(EnumSource enumSource);

    void onSourcePlugIn(EnumSource enumSource);

    void onSourcePlugOut(EnumSource enumSource);
}
