package app.viewmodel;

import app.paging.PostListFilterSnapshot;
import app.paging.PostListSnapshot;

import kotlin.jvm.functions.Function0;

/**
 * Builds a paging snapshot from its owner's state each time it is invoked. Kind 0 yields a
 * PostListSnapshot and every other kind a PostListFilterSnapshot.
 */
public final class FactoryThunk implements Function0 {
    public final int kind;
    public final PostListViewModel owner;

    public FactoryThunk(PostListViewModel postListViewModel, int kind) {
        this.kind = kind;
        this.owner = postListViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new PostListSnapshot(this.owner.source, this.owner.params, this.owner.config);
            default:
                // Owner fields and currentFilter() are read at call time, so each snapshot sees
                // the values current then.
                return new PostListFilterSnapshot(this.owner.source, this.owner.params, this.owner.config, this.owner.currentFilter(), this.owner.filter, this.owner.options, this.owner.selection, this.owner.sortKey, this.owner.limit);
        }
    }
}
