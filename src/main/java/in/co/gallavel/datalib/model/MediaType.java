/*
 * VIDEO is the only constant, so a switch over it has a single case.
 */
package in.co.gallavel.datalib.model;

/**
 * Kinds of media an item can hold.
 */
public enum MediaType {
    VIDEO
}
