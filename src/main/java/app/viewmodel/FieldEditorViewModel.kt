package app.viewmodel

import androidx.lifecycle.ViewModel
import app.network.requests.FieldEditorRepository

/** View model of the checkout field editor screen. */
class FieldEditorViewModel(val repository: FieldEditorRepository) : ViewModel()
