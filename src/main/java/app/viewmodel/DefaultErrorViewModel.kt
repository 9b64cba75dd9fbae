package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.network.requests.DefaultErrorRepository

/** View model of the screen shown when the default data could not be loaded. */
class DefaultErrorViewModel(val repository: DefaultErrorRepository, application: Application) :
    AndroidViewModel(application)
