package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PendingActionViewModel extends ViewModel {
    /**
     * The action waiting for login; screens observe it to redraw what depends on it. Set it on the
     * main thread.
     */
    public final MutableLiveData<Function0<Unit>> pendingAction = new MutableLiveData<>();
    /** Set to TRUE by the login screen each time a login succeeds. */
    public final MutableLiveData<Boolean> loginCompleted = new MutableLiveData<>();
    public final MutableLiveData fieldsState = new MutableLiveData();
    public final MutableLiveData dismissed = new MutableLiveData();
    public final MutableLiveData loading = new MutableLiveData();
    public final MutableLiveData errorState = new MutableLiveData();
    public final MutableLiveData successState = new MutableLiveData();
    /**
     * Starts at FALSE, so observers get a value at once. The other LiveData stay empty until set.
     */
    public final MutableLiveData busy = new MutableLiveData(Boolean.FALSE);

    public final MutableLiveData getFieldsState() {
        return this.fieldsState;
    }

    public final MutableLiveData getErrorState() {
        return this.errorState;
    }

    /**
     * Call this on the main thread, as setValue requires.
     */
    public final void clearPending() {
        this.pendingAction.setValue(null);
        this.dismissed.setValue(Boolean.FALSE);
    }
}
