package app.places2

/**
 * What the place screen shows: its default content, or the search results while a search runs or
 * has results.
 */
enum class SearchMode {
    DEFAULT,
    SEARCH
}
