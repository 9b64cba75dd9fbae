package app.viewmodel2

import androidx.lifecycle.Observer

/** An observer that hands each value to [block]; [kind] tells the observing screens' uses apart. */
class LambdaObserver(private val block: (Any?) -> Unit, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = block(value)
}
