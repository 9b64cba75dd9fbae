package app.homescreen

/** An action run once, as RunActionCoroutine runs it. */
fun interface ActionCallback {
    fun invoke()
}
