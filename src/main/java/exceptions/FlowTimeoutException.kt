package exceptions

/**
 * A flow gave no value within its time limit.
 */
class FlowTimeoutException : Exception("No value within the time limit")
