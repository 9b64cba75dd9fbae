package gate

/** The outcome of a gate check, handed to a [fragments.GateListener]. */
interface Gate
