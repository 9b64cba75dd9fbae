package app.jaldetia.android.interfaces

/** A screen holding a list that can be asked to show its data again. */
interface Refreshable {
    fun refreshList()
}
