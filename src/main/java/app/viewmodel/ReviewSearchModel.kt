package app.viewmodel

/** A product's review rating summary, as ReviewsViewModel keeps it. */
class ReviewSearchModel
