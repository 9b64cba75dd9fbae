/*
 * Declares an empty class with no properties, parameters or methods.
 */
package app.jaldetia.android.network.models.defaultData

class DataPreventScreenShotFeature
