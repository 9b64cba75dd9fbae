/*
 * A coroutine body that runs a single ActionCallback inside a CoroutineScope. create makes a copy
 * bound to a new continuation, and invoke builds that copy and runs its body directly.
 * invokeSuspend first rethrows any failure it was resumed with, then calls the action. The body
 * has no suspension point, so it finishes in one step and returns Unit.
 */
package app.viewmodel;

import app.homescreen.ActionCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RunActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionCallback action;

    public RunActionCoroutine(ActionCallback actionCallback, Continuation continuation) {
        // The arity of 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.action = actionCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunActionCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RunActionCoroutine runActionCoroutine = (RunActionCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so it runs to completion here and invoke returns Unit without
        // waiting.
        runActionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the exception if the coroutine was resumed with a failure, before the action is
        // called.
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
