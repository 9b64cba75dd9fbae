package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.AdditionalFieldRepository

/** View model of the additional checkout fields screen. */
class AdditionalFieldViewModel(val repository: AdditionalFieldRepository) : ViewModel()
