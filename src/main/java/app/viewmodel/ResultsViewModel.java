/*
 * Exposes one untyped observable results channel that this class never writes.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ResultsViewModel extends ViewModel {
    public final MutableLiveData results = new MutableLiveData();
}
