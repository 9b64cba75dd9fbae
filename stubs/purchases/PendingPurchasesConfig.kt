// Stand-in for Play Billing's pending-purchases setting (not runnable here); holds the flags it is given.
package purchases

class PendingPurchasesConfig(@JvmField val flags: Int)
