/*
 * Holds a list screen's state: an item list and an id list, loading, error and message channels,
 * and the sort triple.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Triple;

public final class ListsViewModel extends ViewModel {
    public final MutableLiveData errorState;
    /**
     * Both lists are final, so they are changed in place rather than replaced.
     */
    public final ArrayList itemIds;
    public final ArrayList itemList;
    public final MutableLiveData loadingState;
    public final MutableLiveData messageState;
    /** The product list's sort: order, orderby, and whether the list must reload. */
    public final MutableLiveData<Triple<String, String, Boolean>> sortData = new MutableLiveData<>();

    public ListsViewModel() {
        new ArrayList();
        new ArrayList();
        new HashMap();
        this.itemList = new ArrayList();
        this.itemIds = new ArrayList();
        new MutableLiveData();
        this.loadingState = new MutableLiveData();
        this.errorState = new MutableLiveData();
        new MutableLiveData();
        this.messageState = new MutableLiveData();
    }
}
