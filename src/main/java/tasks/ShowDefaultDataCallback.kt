package tasks

import app.jaldetia.android.network.models.defaultData.DefaultData
import fragments.DefaultErrorFragment

/** What the error screen does once the store's settings are stored (TaggedFunctionDispatcher 19): it starts the app with [data]. */
class ShowDefaultDataCallback(private val fragment: DefaultErrorFragment, private val data: DefaultData) : () -> Unit {
    override fun invoke() = fragment.showDefaultData(data)
}
