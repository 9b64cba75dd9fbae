package app.jaldetia.android.network.models.asyncDashboard

import com.google.gson.JsonObject

/** The store's dashboard as the async-dashboard URL answers it, kept as it came. */
typealias DashboardData = JsonObject
