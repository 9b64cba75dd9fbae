package app.homescreen;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend lambda that opens the cart's address step through the fragment. It has no suspension point, so
 * one invokeSuspend call finishes it.
 */
public final class OpenCartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment viewModel;

    public OpenCartCoroutine(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a fresh instance bound to the same fragment; the value argument is not
        // used.
        return new OpenCartCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OpenCartCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A new address step is created on every run.
        this.viewModel.openFragment(new CartAddressFragment());
        return Unit.INSTANCE;
    }
}
