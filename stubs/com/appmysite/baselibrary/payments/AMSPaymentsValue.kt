// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.payments

/** One payment method offered. */
class AMSPaymentsValue {
    var id: String? = null
    var title: String? = null
}
