/*
 * Process-wide on/off switch, read through isEnabled.
 */
package unnamed;

public class GlobalFlag {

    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
