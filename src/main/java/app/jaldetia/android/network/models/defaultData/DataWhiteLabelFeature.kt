/*
 * Declares a class that has no members, fields or constructor parameters.
 */
package app.jaldetia.android.network.models.defaultData

class DataWhiteLabelFeature
