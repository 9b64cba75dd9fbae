/*
 * Coarse state of a server call; Resource yields only SUCCESS or ERROR.
 */
package app.jaldetia.android.network

enum class Status { SUCCESS, ERROR, LOADING }
