package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.ContentRepository

/** View model of the web view screen. */
class WebviewViewModel(val repository: ContentRepository) : ViewModel()
