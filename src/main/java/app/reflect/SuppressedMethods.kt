package app.reflect

import java.lang.reflect.Method

internal object SuppressedMethods {

    /** Throwable's `addSuppressed(Throwable)` method, or `null` if the JVM does not provide it. */
    @JvmField
    val addSuppressed: Method?

    init {
        val methods = Throwable::class.java.methods
        var addSuppressed: Method? = null

        for (method in methods) {
            if ((addSuppressed == null) && "addSuppressed" == method.name && method.parameterTypes.size == 1 && method.parameterTypes.getOrNull(0) == Throwable::class.java) {
                addSuppressed = method
            }
        }
        this.addSuppressed = addSuppressed

        // getSuppressed is looked up as well, but the result is not kept.
        for (method in methods) {
            if ("getSuppressed" == method.name) break
        }
    }
}
