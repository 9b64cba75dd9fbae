package app.jaldetia.android.network.models.shipping

import app.jaldetia.android.network.models.cart.CouponsAppliedProduct

/** An applied coupon, under the name the coupon check (TargetFunctionDispatcher kind 21) builds it by. */
typealias Coupons = CouponsAppliedProduct.CouponProperties
