/*
 * Callback receiving a ResponseData together with an untyped extra value.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(final ResponseData responseData, Object data);
}
