package app.values

/** An item with its value, as the value sort (SortComparator kind 1) orders it. */
class ValueItem(@JvmField val value: Int)
