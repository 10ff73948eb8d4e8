/*
 * Builds Handlers that can post asynchronous messages, choosing an entry point by API level, and
 * keeps one such Handler for the main looper wrapped as a dispatcher.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainScheduler: Dispatcher? = runCatching {
        HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @JvmStatic
    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // A plain Handler is returned when async is false or the API level is below 16.
        if (async && Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 28) {
                // Reflective call to the static createAsync(Looper) factory, available from API
                // 28.
                return Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            } else {
                // Hidden constructor that takes the "async" flag
                val declaredConstructor: Constructor<Handler>
                try {
                    declaredConstructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    )
                } catch (e: NoSuchMethodException) {
                    // If the hidden constructor is absent, this falls back to a synchronous
                    // Handler.
                    return Handler(looper)
                }
                // Passes a null callback and true as the async flag.
                return declaredConstructor.newInstance(looper, null, true)
            }
        }
        return Handler(looper)
    }
}
