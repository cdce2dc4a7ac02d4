/*
 * Fetches a playlist with the instance's one OkHttpClient and parses the body line by line into
 * LocalM3uModel rows. parse pairs each #EXTINF header with the next non-comment line, and entry
 * splits a header into its duration, quoted attributes and display name. An I/O failure or an
 * unsuccessful response yields an empty list.
 */
package app.data.repository

import app.remote.AppRemoteDataSource
import com.app.data.repository.database.model.LocalM3uModel
import linereader.Charsets
import linereader.LineReader
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.EOFException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Downloads an M3U playlist and reads its channels: each #EXTINF line (duration, tvg-logo, group-title, the
 * name after the comma) with the address on the next line. An entry whose address is missing is kept with an
 * empty uri; the callers skip those.
 */
@Singleton
class M3uRepository @Inject constructor() {
    private val client = OkHttpClient()

    /** The playlist's channels; empty when it cannot be downloaded. */
    fun getM3uByUri(uri: String): ArrayList<LocalM3uModel> {
        val request = Request.Builder().url(AppRemoteDataSource.prefixUrl(uri)).build()
        return try {
            client.newCall(request).execute().use { response ->
                val body = response.body
                // A status outside 200–299 or a missing body also gives an empty list, and use
                // closes the response either way.
                if (!response.isSuccessful || body == null) ArrayList() else parse(LineReader(body.byteStream(), Charsets.DEFAULT))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ArrayList()
        }
    }

    private fun parse(reader: LineReader): ArrayList<LocalM3uModel> {
        val models = ArrayList<LocalM3uModel>()
        var current: LocalM3uModel? = null
        while (true) {
            val line = try {
                reader.readLine().trim()
            } catch (e: EOFException) {
                break
            }
            when {
                line.startsWith("#EXTINF:", ignoreCase = true) -> {
                    current?.let { models.add(it.apply { uri = "" }) }
                    // Drops the eight-character tag; startsWith ignored case, so #extinf: is cut
                    // the same way.
                    current = entry(line.substring(8))
                }
                line.isEmpty() || line.startsWith("#") -> Unit
                // A line that is neither blank nor a directive is the address of the pending
                // entry; if no entry is pending, the line is dropped.
                current != null -> {
                    models.add(current.apply { uri = line })
                    current = null
                }
            }
        }
        current?.let { models.add(it.apply { uri = "" }) }
        return models
    }

    /** One #EXTINF line without its tag: `-1 tvg-logo="..." group-title="...",Name`. */
    private fun entry(info: String): LocalM3uModel {
        var inQuotes = false
        var comma = -1
        for ((i, c) in info.withIndex()) {
            // A comma inside quotes does not end the attributes: in `-1 group-title="A,B",News`
            // the split falls after the closing quote, and the name is News.
            if (c == '"') inQuotes = !inQuotes else if (c == ',' && !inQuotes) {
                comma = i
                break
            }
        }
        val head = if (comma >= 0) info.substring(0, comma) else info
        // Attribute names are lowercased, so TVG-LOGO also matches; when a name repeats, the last
        // value wins.
        val attributes = ATTRIBUTE.findAll(head).associate { it.groupValues[1].lowercase() to it.groupValues[2] }
        val title = if (comma >= 0) info.substring(comma + 1).trim() else ""
        return LocalM3uModel(
            name = title,
            img = attributes["tvg-logo"],
            group = attributes["group-title"],
            duration = DURATION.find(head)?.value?.toDoubleOrNull()?.toInt() ?: -1
        )
    }

    companion object {
        private val ATTRIBUTE = Regex("""([\w-]+)="([^"]*)"""")
        private val DURATION = Regex("""^\s*-?\d+(\.\d+)?""")
    }
}
