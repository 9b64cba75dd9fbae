package app.viewmodel

/** The server's answer to an effective rewards discount request (RewardsViewModel.loadDiscount). */
class MenuDetailResponse
