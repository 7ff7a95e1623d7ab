package wq

import com.gardenor.food.model.DaldaLor

/** The cached page of brand channels with its channels and their positions on the page. */
data class RequestPageWithChannels(
    val page: RequestPage,
    val channels: List<DaldaLor>,
    val orders: List<RequestPageOrder>,
)
