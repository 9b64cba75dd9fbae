package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.ProductCategoryRepository

/** View model of the product category screen. */
class ProductCategoryViewModel(val repository: ProductCategoryRepository) : ViewModel()
