package app.utils

/** What a screen does when the access gate refuses an item: runs [onFailure], when there is one. */
class DynamicOptionsCallback(private val onFailure: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onFailure?.invoke()
    }
}
