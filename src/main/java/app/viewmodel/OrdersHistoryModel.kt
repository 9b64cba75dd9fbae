package app.viewmodel

/** The server's answer to the admin logout of the "my apps" screen (OrdersViewModel). */
class OrdersHistoryModel
