package app.util.threadrandom

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import app.util.random.RandomProvider

public class CurrentThreadRandom: RandomProvider() {
    /**
     * Each call returns the calling thread's instance, so it should not be shared across threads.
     */
    override fun random(): Random = ThreadLocalRandom.current()
}
