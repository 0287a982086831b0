package in.co.gallavel.datalib.exception;

/**
 * Unchecked exception for data access failures.
 */
public class DataException extends RuntimeException {
}
