// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.shipping

/** One shipping method offered, with its price. */
class AMSShippingListComposeValue {
    var id: String? = null
    var title: String? = null
    var method_id: String? = null
    var price: String? = null
    var currencySymbol: String? = null
}
