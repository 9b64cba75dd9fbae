/*
 * Runs one product-detail screen action chosen by an action code. Codes 0 and 1 move the pager to
 * its first page with animation, 2 sets a flag state to true, and any other value scrolls to the
 * reviews section.
 */
package app.homescreen;

import app.jaldetia.android.databinding.FragmentProductDetailsBinding;

public final class ProductDetailsScrollTask implements Runnable {
    public final int action;
    public final ProductDetailFragment fragment;

    public ProductDetailsScrollTask(ProductDetailFragment productDetailFragment, int action) {
        this.action = action;
        this.fragment = productDetailFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ((FragmentProductDetailsBinding) this.fragment.getBinding()).viewPager.setCurrentItem(0, true);
                break;
            case 1:
                ((FragmentProductDetailsBinding) this.fragment.getBinding()).viewPager.setCurrentItem(0, true);
                break;
            case 2:
                this.fragment.getViewModel().flagState.setValue(Boolean.TRUE);
                break;
            default:
                // Scroll so that the reviews section ends up centred in the scroll view
                ProductDetailFragment productDetailFragment = this.fragment;
                int top = ((FragmentProductDetailsBinding) productDetailFragment.getBinding()).llReviews.getTop();
                int height = ((FragmentProductDetailsBinding) productDetailFragment.getBinding()).llReviews.getHeight();
                int height2 = ((FragmentProductDetailsBinding) productDetailFragment.getBinding()).nestedScrollView.getHeight();
                // The target is the top of the reviews minus half the scroll view's height plus
                // half the reviews' height. For example, top 1200, reviews height 400 and viewport
                // 1000 give 1200 - 500 + 200 = 900.
                int i = (top - (height2 / 2)) + (height / 2);
                // A negative target, as when the reviews sit near the top of the page, is clamped
                // to 0.
                if (i < 0) {
                    i = 0;
                }
                ((FragmentProductDetailsBinding) productDetailFragment.getBinding()).nestedScrollView.smoothScrollTo(0, i);
                break;
        }
    }
}
