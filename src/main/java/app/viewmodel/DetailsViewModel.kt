package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.ContentRepository

/** View model of the page and post details screens. */
class DetailsViewModel(val repository: ContentRepository) : ViewModel()
