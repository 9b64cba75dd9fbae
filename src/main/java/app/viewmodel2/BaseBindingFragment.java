/*
 * Base fragment that, in onCreateView, inflates the subclass's binding and gets its view model
 * from a ViewModelProvider scoped to this fragment, built through ViewModelFactory from
 * createRepository and getApplication. Subclasses also get shared helpers: an app-wide Room
 * database built on first use, connectivity checks with toasts, and fragment transactions on the
 * activity's R.id.container. onResume and setupScreen call empty hooks that subclasses override.
 * getViewModel and getBinding return null until onCreateView has run.
 */
package app.viewmodel2;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;
import androidx.viewbinding.ViewBinding;

import app.base.CoroutineUtils;
import app.homescreen.PageDetailFragment;
import app.jaldetia.android.R;
import app.jaldetia.android.base.AppDatabase;
import app.jaldetia.android.network.NetworkManager;
import app.jaldetia.android.network.RemoteDataSource;
import app.jaldetia.android.network.Resource;
import com.appmysite.baselibrary.custompost.AMSPostListValue;
import app.jaldetia.android.ui.activities.HomeActivity;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Base of the screens: inflates the screen's binding and makes its view model through
 * {@link ViewModelFactory} from the repository and application the screen hands over.
 */
public abstract class BaseBindingFragment<VM extends ViewModel, B extends ViewBinding, REPO extends CoroutineUtils> extends Fragment {
    /**
     * Made once per fragment instance, when the fragment is constructed.
     */
    private final RemoteDataSource remoteDataSource = new RemoteDataSource();
    private VM viewModel;
    private B binding;

    public abstract Class<?> getViewModelClass();

    public abstract ViewBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract CoroutineUtils createRepository();

    public abstract Application getApplication();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast is unchecked under erasure, so a binding of the wrong type fails only later,
        // where it is used as B.
        binding = (B) inflateBinding(inflater, container);
        // The factory is used only when the fragment's store has no view model of that class yet,
        // so after a view re-creation or a configuration change the old view model is kept and
        // this new repository goes unused.
        ViewModelFactory factory = new ViewModelFactory(createRepository(), getApplication());
        // getViewModelClass must name a ViewModel subclass that ViewModelFactory can build; the
        // raw cast compiles whatever it returns.
        viewModel = (VM) new ViewModelProvider(this, factory).get((Class<? extends ViewModel>) getViewModelClass());
        return binding.getRoot();
    }

    public VM getViewModel() {
        return viewModel;
    }

    public B getBinding() {
        return binding;
    }

    public ViewBinding getViewBinding() {
        return binding;
    }

    public RemoteDataSource getRemoteDataSource() {
        return remoteDataSource;
    }

    public AppDatabase getDatabase() {
        // Stored in the static AppDatabase.instance, so every fragment shares one database, built
        // with the application context rather than the activity.
        if (AppDatabase.instance == null) {
            AppDatabase.instance = Room.databaseBuilder(requireContext().getApplicationContext(), AppDatabase.class, "app_database")
                    .addMigrations(AppDatabase.MIGRATION_1_2)
                    .addCallback(AppDatabase.callback)
                    .build();
        }
        return AppDatabase.instance;
    }

    public NetworkManager getPreferences() {
        // A new NetworkManager on each call; requireContext throws while the fragment is not
        // attached.
        return new NetworkManager(requireContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResumed();
    }

    public void onFragmentResumed() {
    }

    public boolean isNetworkAvailable(Context context, Object listener) {
        // The answer comes only from NetworkManager; listener is not read.
        return new NetworkManager(context).isConnectedToInternet();
    }

    public boolean checkInternet(Context context, Object listener) {
        // Delegates, so overriding isNetworkAvailable changes both checks and setupScreen.
        return isNetworkAvailable(context, listener);
    }

    public void toastNoInternet(ViewModel viewModel) {
        Toast.makeText(requireContext(), R.string.network_error_msg, Toast.LENGTH_SHORT).show();
    }

    /** Says why a request failed: no connection, or the server's message. */
    public void showError(Resource.Failure result) {
        // A network failure gets the generic no-internet toast; any other failure shows the
        // server's message, or the somethingWentWrong string when the message is null.
        if (result.isNetworkError()) {
            toastNoInternet(viewModel);
        } else {
            String message = result.getMessage();
            Toast.makeText(requireContext(), message != null ? message : getString(R.string.somethingWentWrong), Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the content, or the no-internet state while offline, and hides the bottom bar where the screen asks. */
    public void setupScreen(Context context) {
        if (isNetworkAvailable(context, null)) {
            showContent();
        } else {
            showNoInternet();
        }
        // Runs whether or not the network is available.
        hideBottomBarIfRequired();
    }

    public void showContent() {
    }

    public void showNoInternet() {
    }

    public void hideBottomBarIfRequired() {
    }

    public void hideBottomNavigation(Context context) {
        // Does nothing when the host is not a HomeActivity.
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).hideBottomBar();
        }
    }

    public void handleLeftButton(AMSTitleBar.LeftButtonType leftButton, Fragment fragment) {
        // Only BACK pops; any other button type does nothing unless a subclass overrides this, and
        // the fragment argument is not read.
        if (leftButton == AMSTitleBar.LeftButtonType.BACK) {
            popBackStack();
        }
    }

    public void popBackStack() {
        // This is the manager the fragment was added to; for screens opened through openFragment
        // or addFragment, that is the activity's manager, the same stack those transactions push
        // onto.
        getParentFragmentManager().popBackStack();
    }

    /** Replaces the screen in the host's container; back returns here. */
    public void openFragment(Fragment fragment) {
        // replace removes the current screen's view, and addToBackStack lets back restore it;
        // commit runs asynchronously and throws if the activity has already saved its state.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** A post tapped in a post list opens on the details screen. */
    public void onItemClickedPageDetail(AMSPostListValue item) {
        Bundle arguments = new Bundle();
        arguments.putString("postId", item.itemId);
        arguments.putString("pageTitle", item.itemTitle);
        PageDetailFragment fragment = new PageDetailFragment();
        fragment.setArguments(arguments);
        openFragment(fragment);
    }

    public void navigateTo(Fragment fragment) {
        openFragment(fragment);
    }

    /** Opens the screen over this one, which stays underneath. */
    public void addFragment(Fragment fragment) {
        // add keeps the current screen and its view in the container under the new one, and back
        // removes only the added screen.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
