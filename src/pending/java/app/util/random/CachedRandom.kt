package app.util.random

import java.util.Random
import app.util.threadlocal.ThreadLocalHolder

class CachedRandom : RandomProvider() {
    val randomSource = ThreadLocalHolder(2)

    /**
     * Throws ClassCastException if the holder's value is not a Random.
     */
    override fun random(): Random = randomSource.get() as Random
}
