package fragments

import gate.Gate

/** Told the outcome of a gate check, on the main thread (see TargetFunctionDispatcher kind 5). */
fun interface GateListener {
    fun onGateResult(gate: Gate)
}
