package events

/** An event that opens a page: the page's id and its title. */
interface TitleEvent<T> {
    val id: Long
    val title: T
}
