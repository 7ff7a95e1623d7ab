package util;

/** Builds the messages of the data-binding mappers: a text followed by the value it is about. */
public final class MessageFormatter {
  private MessageFormatter() {
  }

  public static String format(String message, Object value) {
    return message + value;
  }
}
