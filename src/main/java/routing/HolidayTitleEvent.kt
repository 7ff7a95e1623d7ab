package routing

import events.TitleEvent

/** A holiday chosen on the home list: its special page opens under the holiday's title. */
data class HolidayTitleEvent(override val id: Long, override val title: String) : TitleEvent<String>
