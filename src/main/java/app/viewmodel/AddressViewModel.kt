package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.AddressRepository

/** View model of the address screen. */
class AddressViewModel(val repository: AddressRepository) : ViewModel()
