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
                PostListViewModel postListViewModel = this.owner;
                return new PostListSnapshot(postListViewModel.source, postListViewModel.params, postListViewModel.config);
            default:
                PostListViewModel postListViewModel2 = this.owner;
                // Owner fields and currentFilter() are read at call time, so each snapshot sees
                // the values current then.
                return new PostListFilterSnapshot(postListViewModel2.source, postListViewModel2.params, postListViewModel2.config, postListViewModel2.currentFilter(), postListViewModel2.filter, postListViewModel2.options, postListViewModel2.selection, postListViewModel2.sortKey, postListViewModel2.limit);
        }
    }
}
