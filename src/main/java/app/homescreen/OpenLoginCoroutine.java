/*
 * Suspend lambda that asks the home fragment to open a new LoginFragment. It has no suspension
 * point, so one invokeSuspend call runs it to completion.
 */
package app.homescreen;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OpenLoginCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment viewModel;

    public OpenLoginCoroutine(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OpenLoginCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke uses create to build a fresh copy bound to the given continuation, then runs its
        // body at once with Unit as the result.
        return ((OpenLoginCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure, before any fragment is opened.
        ResultKt.throwOnFailure(result);
        this.viewModel.openFragment(new LoginFragment());
        return Unit.INSTANCE;
    }
}
