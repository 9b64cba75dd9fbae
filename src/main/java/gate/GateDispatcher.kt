package gate

import android.os.Handler
import android.os.Looper

/** Hands gate outcomes to their listeners on the main thread. */
object GateDispatcher {
    val mainHandler = Handler(Looper.getMainLooper())
}
