package app.account.section

/** The account page's sections, each of which opens its full list ("more"). */
enum class MembersSection {
    NOTES,
    PHOTOS,
    FAVORITES,
    COMMENTS,
    PUBLIC_RECIPES,
}
