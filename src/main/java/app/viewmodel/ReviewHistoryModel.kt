package app.viewmodel

/** The server's answer to a submitted review, as ReviewsViewModel keeps it. */
class ReviewHistoryModel
