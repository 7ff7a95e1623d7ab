package media

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

/**
 * The post-roll feed of a video: the ads to play after it, each `<Ad>` naming its media file.
 * Elements the player does not use are skipped.
 */
class PostRollResponse {
    @JacksonXmlProperty(localName = "Ad")
    var ads: List<PostRollAd>? = null
}

class PostRollAd {
    @JacksonXmlProperty(localName = "MediaFile")
    var mediaFile: String? = null
}
