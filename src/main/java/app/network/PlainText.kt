package app.network

/**
 * Sends a multipart part as plain text (its toString()), not as JSON.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PlainText
