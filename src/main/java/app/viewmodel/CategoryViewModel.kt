package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.CategoryRepository

/** View model of the category screen. */
class CategoryViewModel(val repository: CategoryRepository) : ViewModel()
