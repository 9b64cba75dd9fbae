package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the profile screens of one activity: set to true once the profile was saved. */
class ProfileViewModel : ViewModel() {
    val profileUpdated = MutableLiveData<Boolean>()
}
