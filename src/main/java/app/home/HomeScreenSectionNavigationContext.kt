/*
 * Pairs a home screen section id with an optional category type.
 */
package app.home

data class HomeScreenSectionNavigationContext(
    val sectionId: String,
    val categoryType: String?,
)
