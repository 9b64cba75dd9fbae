package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.PostListRepository

/** View model of the post list screen. */
class PostListViewModel(val repository: PostListRepository) : ViewModel()
