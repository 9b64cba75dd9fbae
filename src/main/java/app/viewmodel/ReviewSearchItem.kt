package app.viewmodel

/** The selected product's reviews, as ReviewsViewModel keeps them. */
class ReviewSearchItem
