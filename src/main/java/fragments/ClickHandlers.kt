package fragments

import app.jaldetia.android.network.models.asyncDashboard.Value

/** A tap on an item, handed its id and name (TaggedFunctionDispatcher 6 and 7). */
typealias IdNameClickHandler = (String, String) -> Unit

/** A tap on an item, handed its id, name and count (TaggedFunctionDispatcher 11). */
typealias IdNameCountClickHandler = (String, String, String) -> Unit

/** A tap on an item, handed the item (TaggedFunctionDispatcher 10 and 12). */
typealias ValueClickHandler = (Value) -> Unit
