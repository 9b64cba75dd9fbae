package app.network.requests

import app.base.CoroutineUtils
import app.jaldetia.android.network.ApiInterface

/** Repository of the checkout field editor screen. */
class FieldEditorRepository(val api: ApiInterface) : CoroutineUtils()
