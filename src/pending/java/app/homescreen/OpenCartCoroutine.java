package app.homescreen;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import coroutine.SuspendLambdaBase;
import intrinsics.CoroutineSingletons;
import runtime.UnitResult;
import util.CoroutineUtils;

/**
 * Suspend lambda that opens the cart screen through the fragment. It has no suspension point, so
 * one invokeSuspend call finishes it.
 */
public final class OpenCartCoroutine extends SuspendLambdaBase implements Function2 {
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
        return ((OpenCartCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        // A new cart fragment is created on every run.
        this.viewModel.openFragment(new CartFragment());
        return UnitResult.INSTANCE;
    }
}
