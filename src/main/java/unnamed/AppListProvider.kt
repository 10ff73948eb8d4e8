package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import com.talrarex.ability.app.bean.XbhApp

/**
 * Entry of the app list: holds the application that the list reads its package manager from, and
 * the app's handler for intents that open a listed app.
 */
object AppListProvider {
    private lateinit var application: Application
    var debug: Boolean = false
        private set
    var intentHandler: ((XbhApp, Intent) -> IntentResult?)? = null
        private set

    fun register(app: Application, debug: Boolean, handler: (XbhApp, Intent) -> IntentResult?) {
        application = app
        this.debug = debug
        intentHandler = handler
    }

    @JvmStatic
    fun getContext(): Context = application
}
