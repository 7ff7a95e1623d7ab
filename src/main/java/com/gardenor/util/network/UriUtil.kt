/*
 * Resolves a content or file Uri to a filesystem path, or null when none is found. Document Uris
 * are dispatched on their authority: external storage ids map straight onto the external storage
 * directory, while downloads and media ids become content Uris that getDataColumn queries for the
 * data column. Other Uris are handled by their scheme.
 */
@file:JvmName("UriUtil")

package com.gardenor.util.network

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log

/*
 * # Uri helper
 */

private const val TAG = "UriUtil"
private const val DATA_COLUMN = MediaStore.MediaColumns.DATA
private const val ID_SELECTION = "_id=?"
private val PUBLIC_DL_URI = Uri.parse("content://downloads/public_downloads")


fun Uri.isExternalStorageDocument() = authority == "com.android.externalstorage.documents"

fun Uri.isDownloadsDocument() = authority == "com.android.providers.downloads.documents"

fun Uri.isMediaDocument() = authority == "com.android.providers.media.documents"


/**
 * ## Extract real path from picture picker !
 *
 * This doesn't work with all picture pickers but most of them :+1:
 */
private fun getDataColumn(context: Context, uri: Uri, selection: String? = null, selectionArgs: Array<String>? = null): String? {
   try {
      // A null cursor skips this block and ends at the final return null; use closes the cursor on
      // every exit from the block.
      context.contentResolver.query(uri, arrayOf(DATA_COLUMN), selection, selectionArgs, null)?.use {
         val columnIndex = it.getColumnIndexOrThrow(DATA_COLUMN)
         // Only the first row is read, and a row whose path column is null gives null.
         return if (it.moveToFirst() && !it.isNull(columnIndex)) it.getString(columnIndex) else null
      }
   } catch (e: IllegalArgumentException) {
      Log.w(TAG, "This picture doesn't see to be directly accessible")
   } catch (e: SecurityException) {
      Log.w(TAG, "This picture doesn't see to be directly accessible")
   }

   return null
}

/**
 * **@deprecated**, please use a `uri.toFilePath(context)`
 *
 * ## Extract real path from picture picker !
 *
 * This doesn't work with all picture pickers but most of them :+1:
 */
@Deprecated("Use toFilePath", ReplaceWith("uri.toFilePath(context)"))
@Suppress("DEPRECATION")
fun getFilePath(context: Context, uri: Uri): String? = uri.toFilePath(context)

/** ## Extract real path from picture picker ! Can be null */
fun Uri.toFilePath(context: Context): String? {
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, this)) {
      when {
         isExternalStorageDocument() -> {
            val docId = DocumentsContract.getDocumentId(this)
            // Only ids on the primary volume are handled: for id primary:DCIM/a.jpg the result is
            // the external storage directory plus /DCIM/a.jpg, and any other volume yields null.
            val action = docId.split(*charArrayOf(':')).takeIf { it[0] == "primary" }
            return if (action != null) Environment.getExternalStorageDirectory().toString() + "/" + action[1] else null
         }
         isDownloadsDocument() -> {
            // A downloads id that isn't a number ends the lookup with null.
            val id = DocumentsContract.getDocumentId(this).toLongOrNull() ?: return null
            val contentUri = ContentUris.withAppendedId(PUBLIC_DL_URI, id)
            return getDataColumn(context, contentUri)
         }
         isMediaDocument() -> {
            val docId = DocumentsContract.getDocumentId(this)
            val split = docId.split(*charArrayOf(':'))
            val contentUri = when (split[0]) {
               "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
               "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
               "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
               else -> null
            }
            // For id image:42 the images table is queried for the row with _id 42; an unknown type
            // prefix gives null without any query.
            return contentUri?.let { getDataColumn(context, it, ID_SELECTION, arrayOf(split[1])) }
         }
         else -> return null
      }
   } else {
      when {
         // Content Uris are queried as they are, and file Uris already carry their path.
         scheme.equals("content", ignoreCase = true) -> return getDataColumn(context, this)
         scheme.equals("file", ignoreCase = true) -> return path
      }
      return null
   }
}
