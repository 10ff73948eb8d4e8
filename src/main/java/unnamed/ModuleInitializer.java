/*
 * Deprecated single-method contract receiving a context, a Glide instance and its registry.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface ModuleInitializer {
    void initialize(Context context, Glide glide, Registry registry);
}
