/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package in.co.gallavel.datalib.exception;

public class NotFoundException extends RuntimeException {
}
