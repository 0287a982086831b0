/*
 * Enumerates three data source kinds as constants: STUB, SQLLITE and REMOTE.
 */
package in.co.gallavel.datalib;

public enum DataSource {
    STUB, SQLLITE, REMOTE
}
