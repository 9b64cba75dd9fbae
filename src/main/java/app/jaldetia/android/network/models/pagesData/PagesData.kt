package app.jaldetia.android.network.models.pagesData

/**
 * A page list as the server sends it: a JSON array of pages.
 */
class PagesData : ArrayList<PagesDataItem>()
