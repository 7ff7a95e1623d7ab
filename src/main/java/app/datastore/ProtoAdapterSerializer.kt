package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.squareup.wire.ProtoAdapter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Stores a Wire message in a DataStore file through its [ProtoAdapter]; an empty file reads as
 * [defaultValue].
 */
class ProtoAdapterSerializer<T>(
    private val adapter: ProtoAdapter<T>,
    override val defaultValue: T,
) : Serializer<T> {

    override suspend fun readFrom(input: InputStream): T =
        try {
            adapter.decode(input)
        } catch (e: IOException) {
            throw CorruptionException("Cannot read proto.", e)
        }

    override suspend fun writeTo(t: T, output: OutputStream) {
        adapter.encode(output, t)
    }
}
