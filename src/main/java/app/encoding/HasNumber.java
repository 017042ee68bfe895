/*
 * Lets an implementing type report an integer through getNumber.
 */
package app.encoding;

public interface HasNumber {
    int getNumber();
}
