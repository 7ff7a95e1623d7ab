package com.garritia.tdg.view.channel.lists

// refresh -> true if the data was fully refreshed, false otherwise
// error -> true if the load had an error, false otherwise
data class ListLoadState(val refresh: Boolean, val error: Boolean)
