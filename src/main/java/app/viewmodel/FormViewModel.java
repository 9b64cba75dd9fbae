/*
 * Holds the observable state of a multi-part form: three untyped state channels, a result channel,
 * and a completion flag that setCompleted raises.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class FormViewModel extends ViewModel {
    public final MutableLiveData completed;
    public final MutableLiveData firstState = new MutableLiveData();
    public final MutableLiveData secondState = new MutableLiveData();
    public final MutableLiveData thirdState = new MutableLiveData();
    public final MutableLiveData resultState;

    public FormViewModel() {
        new MutableLiveData();
        new MutableLiveData();
        this.resultState = new MutableLiveData();
        this.completed = new MutableLiveData();
    }

    /**
     * Uses setValue, so call it on the main thread; this class never resets the flag to false.
     */
    public final void setCompleted() {
        this.completed.setValue(Boolean.TRUE);
    }
}
