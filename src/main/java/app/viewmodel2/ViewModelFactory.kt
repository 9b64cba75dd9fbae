/*
 * Builds Android view models on demand for a ViewModelProvider from one CoroutineUtils instance
 * and an optional Application, both fixed when the factory is built. `create` walks a fixed list
 * of class checks in order, and the first match builds its view model with the repository cast to
 * the type that view model's constructor takes. Many names here are import aliases:
 * DashboardViewModel is SplashViewModel, BillingViewModel is ItemsViewModel, and LoginRepository
 * is UserRepository. A factory instance can only build view models whose repository type the given
 * CoroutineUtils object actually is. Any other request fails with a ClassCastException,
 * NullPointerException or IllegalArgumentException rather than returning null.
 */
package app.viewmodel2

import app.viewmodel.AccountViewModel
import app.viewmodel.AdditionalFieldViewModel
import app.viewmodel.AddressViewModel
import app.viewmodel.BaseViewModel
import app.viewmodel.ItemsViewModel as BillingViewModel
import app.viewmodel.CartViewModel
import app.viewmodel.CheckoutViewModel
import app.viewmodel.CategoryViewModel
import app.viewmodel.CustomPageViewModel
import app.viewmodel.SplashViewModel as DashboardViewModel
import app.viewmodel.DefaultErrorViewModel
import app.viewmodel.DetailViewModel
import app.viewmodel.DetailsViewModel
import app.viewmodel.FieldEditorViewModel
import app.viewmodel.ForgotPasswordViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.ListViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.MyAppsViewModel
import app.viewmodel.MyOrdersViewModel
import app.viewmodel.PagingListViewModel as PageListViewModel
import app.viewmodel.ReviewsViewModel
import app.viewmodel.PaymentsViewModel
import app.viewmodel.PlaceholderViewModel
import app.viewmodel.PostComposeViewModel
import app.viewmodel.PostListViewModel
import app.viewmodel.PostsViewModel
import app.viewmodel.ProductCategoryViewModel
import app.viewmodel.ProductGridViewModel
import app.viewmodel.ProductDetailsViewModel
import app.viewmodel.MenuViewModel
import app.viewmodel.CheckoutProfileViewModel
import app.viewmodel.ContentViewModel
import app.viewmodel.RewardsViewModel
import app.viewmodel.ShippingViewModel
import app.viewmodel.WebviewViewModel
import app.viewmodel.WishListViewModel

import app.base.CoroutineUtils

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.network.requests.AdditionalFieldRepository
import app.network.requests.ApiRepository
import app.network.requests.AddressRepository
import app.network.requests.AuthRepository
import app.network.requests.CouponRepository as ApplyCouponRepository
import app.network.requests.ApiServiceContainer as BillingRepository
import app.network.requests.BookmarkRepository
import app.network.requests.CartRepository
import app.network.requests.CategoryRepository
import app.network.requests.CustomPageRepository
import app.network.requests.DefaultErrorRepository
import app.network.requests.ContentRepository as DetailsRepository
import app.network.requests.FieldEditorRepository
import app.network.requests.ForgotPasswordRepository
import app.network.requests.SupportRepository as HomeRepository
import app.network.requests.UserRepository as LoginRepository
import app.network.requests.MenuRepository
import app.network.requests.MyAppsRepository
import app.network.requests.PremiumOrderRepository as MyOrdersRepository
import app.network.requests.AppRepository as PageListRepository
import app.network.requests.OrderRepository as PaymentsRepository
import app.network.requests.PostListRepository
import app.network.requests.ProductCategoryRepository
import app.network.requests.ProductDetailsRepository
import app.network.requests.SimpleApiRepository as ProductListRepository
import app.network.requests.ProfileRepository
import app.network.requests.ReviewRepository as ReviewsRepository
import app.network.requests.RewardsRepository
import app.network.requests.SettingsRepository
import app.network.requests.ShippingRepository
import app.network.requests.InitRepository as SplashRepository
import app.network.requests.ContentRepository as WebviewRepository

// Creates each view model from the shared repository, cast to the type that view model needs.
@Suppress("UNCHECKED_CAST")
class ViewModelFactory(val repository: CoroutineUtils, val application: Application?) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Each check asks whether modelClass is the listed class or a supertype of it, so the first
     * branch in source order wins. For example, asking for LoginViewModel skips the five branches
     * above its own and builds it with a UserRepository cast. Asking for ViewModel itself matches
     * the first branch and returns a DashboardViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // `application!!` throws NullPointerException when the factory was built with a null
            // Application. This applies only to the branches that pass it: this one,
            // LoginViewModel and DefaultErrorViewModel.
            modelClass.isAssignableFrom(DashboardViewModel::class.java) -> DashboardViewModel(repository as SplashRepository, application!!) as T
            modelClass.isAssignableFrom(MyAppsViewModel::class.java) -> MyAppsViewModel(repository as MyAppsRepository) as T
            modelClass.isAssignableFrom(MenuViewModel::class.java) -> MenuViewModel(repository as MenuRepository) as T
            // PageListRepository aliases AppRepository, which AccountViewModel also receives
            // further down. One AppRepository-backed factory can therefore serve both view models.
            modelClass.isAssignableFrom(PageListViewModel::class.java) -> PageListViewModel(repository as PageListRepository) as T
            modelClass.isAssignableFrom(PostListViewModel::class.java) -> PostListViewModel(repository as PostListRepository) as T
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> LoginViewModel(repository as LoginRepository, application!!) as T
            modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> ForgotPasswordViewModel(repository as ForgotPasswordRepository) as T
            // CheckoutProfileViewModel takes a ProfileRepository despite the checkout name. The
            // factory must therefore be built with a ProfileRepository for this branch to succeed.
            modelClass.isAssignableFrom(CheckoutProfileViewModel::class.java) -> CheckoutProfileViewModel(repository as ProfileRepository) as T
            modelClass.isAssignableFrom(PlaceholderViewModel::class.java) -> {
                // The cast result is discarded. Its only effect is to throw ClassCastException
                // when the repository is not a SettingsRepository, even though
                // PlaceholderViewModel is built without it.
                repository as SettingsRepository
                val model = PlaceholderViewModel()
                MutableLiveData<Any>()
                model as T
            }
            // DetailsRepository and WebviewRepository, on the next line, are both aliases of
            // ContentRepository. A ContentRepository-backed factory therefore satisfies both
            // branches.
            modelClass.isAssignableFrom(DetailsViewModel::class.java) -> DetailsViewModel(repository as DetailsRepository) as T
            modelClass.isAssignableFrom(WebviewViewModel::class.java) -> WebviewViewModel(repository as WebviewRepository) as T
            modelClass.isAssignableFrom(CustomPageViewModel::class.java) -> CustomPageViewModel(repository as CustomPageRepository) as T
            modelClass.isAssignableFrom(AccountViewModel::class.java) -> AccountViewModel(repository as PageListRepository) as T
            // A request for BaseViewModel, or for any supertype of it not already matched above,
            // ends here with a ClassCastException instead of a new instance. Branches below are
            // only reached for classes that fail this check.
            modelClass.isAssignableFrom(BaseViewModel::class.java) -> throw ClassCastException()
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> HomeViewModel(repository as HomeRepository) as T
            modelClass.isAssignableFrom(CategoryViewModel::class.java) -> CategoryViewModel(repository as CategoryRepository) as T
            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) -> ProductDetailsViewModel(repository as ProductDetailsRepository) as T
            // ProductListRepository aliases SimpleApiRepository. ProductGridViewModel further down
            // receives the same type.
            modelClass.isAssignableFrom(ListViewModel::class.java) -> ListViewModel(repository as ProductListRepository) as T
            modelClass.isAssignableFrom(ProductCategoryViewModel::class.java) -> ProductCategoryViewModel(repository as ProductCategoryRepository) as T
            modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> ReviewsViewModel(repository as ReviewsRepository) as T
            // BillingRepository aliases ApiServiceContainer, so the billing view model expects
            // that container rather than a class named like a repository.
            modelClass.isAssignableFrom(BillingViewModel::class.java) -> BillingViewModel(repository as BillingRepository) as T
            modelClass.isAssignableFrom(ShippingViewModel::class.java) -> ShippingViewModel(repository as ShippingRepository) as T
            modelClass.isAssignableFrom(CartViewModel::class.java) -> CartViewModel(repository as CartRepository) as T
            // DetailViewModel receives the coupon repository through the ApplyCouponRepository
            // alias. Do not confuse it with DetailsViewModel, which appears earlier and takes
            // ContentRepository.
            modelClass.isAssignableFrom(DetailViewModel::class.java) -> DetailViewModel(repository as ApplyCouponRepository) as T
            modelClass.isAssignableFrom(RewardsViewModel::class.java) -> RewardsViewModel(repository as RewardsRepository) as T
            modelClass.isAssignableFrom(FieldEditorViewModel::class.java) -> FieldEditorViewModel(repository as FieldEditorRepository) as T
            modelClass.isAssignableFrom(AddressViewModel::class.java) -> AddressViewModel(repository as AddressRepository) as T
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> AdditionalFieldViewModel(repository as AdditionalFieldRepository) as T
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> AdditionalFieldViewModel(repository as AdditionalFieldRepository) as T
            modelClass.isAssignableFrom(PaymentsViewModel::class.java) -> {
                // PaymentsViewModel is built with no arguments, then its repository and four
                // LiveData fields are assigned before it is returned. The caller therefore
                // receives a model whose LiveData objects are new and hold no value yet.
                val paymentsRepository = repository as PaymentsRepository
                val model = PaymentsViewModel()
                model.repository = paymentsRepository
                model.paymentsLiveData = MutableLiveData()
                model.responseLiveData = MutableLiveData()
                model.errorLiveData = MutableLiveData()
                model.loadingLiveData = MutableLiveData()
                model as T
            }
            // CheckoutViewModel shares the PaymentsRepository alias, which is OrderRepository,
            // with the branch above. One OrderRepository-backed factory can serve both view
            // models.
            modelClass.isAssignableFrom(CheckoutViewModel::class.java) -> CheckoutViewModel(repository as PaymentsRepository) as T
            modelClass.isAssignableFrom(MyOrdersViewModel::class.java) -> MyOrdersViewModel(repository as MyOrdersRepository) as T
            modelClass.isAssignableFrom(ProductGridViewModel::class.java) -> ProductGridViewModel(repository as ProductListRepository) as T
            // This is the last branch that needs a non-null Application.
            modelClass.isAssignableFrom(DefaultErrorViewModel::class.java) -> DefaultErrorViewModel(repository as DefaultErrorRepository, application!!) as T
            // PostsViewModel and PostComposeViewModel on the next line both take a
            // BookmarkRepository. They can share one factory.
            modelClass.isAssignableFrom(PostsViewModel::class.java) -> PostsViewModel(repository as BookmarkRepository) as T
            modelClass.isAssignableFrom(PostComposeViewModel::class.java) -> PostComposeViewModel(repository as BookmarkRepository) as T
            modelClass.isAssignableFrom(ContentViewModel::class.java) -> ContentViewModel(repository as AuthRepository) as T
            // A class that matches no branch, including this one, falls to the else and throws
            // IllegalArgumentException. Adding a view model means adding a branch above the else,
            // placed before any branch whose class it is a supertype of.
            modelClass.isAssignableFrom(WishListViewModel::class.java) -> WishListViewModel(repository as ApiRepository) as T
            else -> {throw IllegalArgumentException("------ViewModel Class not found!")}

        }
    }


}
