package app.jaldetia.android.base

/**
 * Marker interface for list adapter items.
 */
interface BaseListAdapterItem
