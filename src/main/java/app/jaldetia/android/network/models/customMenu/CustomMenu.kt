package app.jaldetia.android.network.models.customMenu

/**
 * A menu as the server sends it: a JSON array of items.
 */
class CustomMenu : ArrayList<CustomMenuItem>()
