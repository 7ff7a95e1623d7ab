package app.article

/** An article's publication and update dates, as its header shows them; either may be unknown. */
class DateInfo(val published: String?, val updated: String?)
