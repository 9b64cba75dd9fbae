package app.pricing

/** An item with its price, as the price sort (SortComparator kind 5) orders it. */
class PricedItem(@JvmField val price: Double)
