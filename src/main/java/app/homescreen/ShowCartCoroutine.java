package app.homescreen;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend lambda that shows the cart's address step through the fragment. It never suspends, so it
 * completes within one invokeSuspend call.
 */
public final class ShowCartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment viewModel;

    public ShowCartCoroutine(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Every start builds a new instance bound to the same fragment; the incoming value is
        // ignored.
        return new ShowCartCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShowCartCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Each run opens a newly created address step.
        this.viewModel.openFragment(new CartAddressFragment());
        return Unit.INSTANCE;
    }
}
