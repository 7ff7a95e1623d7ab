/*
 * Serves two roles chosen by constructor: it picks and initializes a media extractor for a stream,
 * or it sends a channel name over a cast connection. Its three fields are reused: target holds the
 * factory, connection or descriptor; selected holds the chosen extractor or channel name;
 * attachment holds the current input or the listener. In the extractor role, prepare wraps the
 * reader in a BufferedInput and picks an extractor, by sniffing if there is more than one. It then
 * initializes the chosen extractor with the output. getCurrentInputPosition reports the stored
 * input's position, or -1 before prepare.
 */
package app.media

import android.net.Uri
import apicall.ClientCall
import castapi.CastConnection
import castapi.CastEvents
import castinternal.CastClient
import castinternal.DeviceControllerService
import castsession.ChannelListener
import descriptors.ClassifierDescriptor
import extraction.BufferedInput
import extraction.ExtractorFactory
import extraction.ExtractorOutputSink
import extraction.MediaExtractor
import extraction.ReadableInput
import tasks.CompletionSource
import upstream.DataSourceReader
import util.DeviceInfo
import java.io.EOFException

class ExtractorSession : ExtractorSource, ClientCall {

    /**
     * Set by every constructor; accept casts it to CastConnection and prepare to ExtractorFactory,
     * so an instance fits only the role matching its constructor.
     */
    @JvmField
    val target: Any?

    @JvmField
    var selected: Any? = null

    /**
     * Holds the listener in the cast role; in the extractor role, prepare replaces it with a fresh
     * BufferedInput.
     */
    @JvmField
    var attachment: Any? = null

    /**
     * Stores the descriptor, argument list and second session in target, selected and attachment.
     */
    constructor(
        classifierDescriptor: ClassifierDescriptor,
        arguments: List<*>,
        reflectionTypes: ExtractorSession?
    ) {
        target = classifierDescriptor
        selected = arguments
        attachment = reflectionTypes
    }

    constructor(extractorFactory: ExtractorFactory) {
        target = extractorFactory
    }

    constructor(connection: CastConnection, channelName: String, listener: ChannelListener?) {
        target = connection
        selected = channelName
        attachment = listener
    }

    /**
     * Sends the channel name in a parcel with code 12 and, only when a listener was given, sends
     * it again with code 11. It then completes the result with null.
     */
    override fun accept(o: Any?, o1: Any?) {
        val connection = target as CastConnection
        val channelName = selected as String
        val listener = attachment as CastEvents.MessageListener?
        val client = o as CastClient
        val result = o1 as CompletionSource
        com.google.android.gms.common.internal.k_2.j("Not active connection", connection.connectionState != 1)
        val service = client.getService() as DeviceControllerService
        val parcel = service.y1()
        parcel.writeString(channelName)
        service.j5(12, parcel)
        if (listener != null) {
            val service1 = client.getService() as DeviceControllerService
            val parcel1 = service1.y1()
            parcel1.writeString(channelName)
            service1.j5(11, parcel1)
        }
        result.setResult(null)
    }

    override fun prepare(
        reader: DataSourceReader,
        uri: Uri,
        map: Map<*, *>,
        startPosition: Long,
        length: Long,
        output: ExtractorOutputSink
    ) {
        // The input is stored before the early return, so position reports follow the latest
        // prepare even when an extractor is reused.
        val input = BufferedInput(reader, startPosition, length)
        attachment = input
        // An extractor picked by an earlier prepare is reused, and the method returns before
        // initialize, so output is not handed to it again.
        if (selected != null) {
            return
        }
        val extractors = (target as ExtractorFactory).createExtractors(uri, map)
        // With exactly one extractor, it is used without sniffing; with none, the loop is skipped
        // and the failure message lists an empty "()".
        if (extractors.size != 1) {
            // Offer the input to each extractor in turn until one recognizes the stream.
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        selected = extractor
                        // The peek position is rewound after a match so the chosen extractor reads
                        // from the stream start.
                        input.peekOffset = 0
                        break
                    }
                } catch (e: EOFException) {
                    // Running out of input while sniffing means this extractor did not match.
                } catch (e: Throwable) {
                    com.google.android.gms.internal.ads.n0_2.p(selected != null || input.readPosition == startPosition)
                    // The peek position is rewound before an unexpected error is rethrown.
                    input.peekOffset = 0
                    throw e
                }
                com.google.android.gms.internal.ads.n0_2.p(selected != null || input.readPosition == startPosition)
                // Rewinding after each attempt lets the next extractor sniff from the same start.
                input.peekOffset = 0
            }
            if (selected == null) {
                val sdkInt = DeviceInfo.sdkInt
                val builder = StringBuilder()
                // Names are joined with ", ", e.g. two extractors A and B give "A, B".
                for (i in extractors.indices) {
                    builder.append(extractors[i].javaClass.simpleName)
                    if (i < extractors.size - 1) {
                        builder.append(", ")
                    }
                }
                val names = builder.toString()
                val capacity = com.google.ads.interactivemedia.v3.impl.data.a0_2.d(names, 58)
                val message = StringBuilder(capacity).append("None of the available extractors (").append(names)
                    .append(") could read the stream.").toString()
                throw UnsupportedStreamException(message)
            }
        } else {
            // A single extractor is taken directly without calling sniff.
            selected = extractors[0]
        }
        (selected as MediaExtractor).initialize(output)
    }

    /**
     * Returns -1 while no input is stored, such as before the first prepare.
     */
    override fun getCurrentInputPosition(): Long {
        val input = attachment as ReadableInput?
        return if (input != null) input.position else -1L
    }
}
