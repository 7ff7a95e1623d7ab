/*
 * Builds one sentence from an error detail's field and message.
 */
package com.gardenor.food.model

object FieldErrorFormatter : (ErrorDetail) -> String {
  override fun invoke(detail: ErrorDetail) = "Field ${detail.field} in error with message ${detail.message}."
}
