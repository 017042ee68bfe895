/*
 * Receives one result made of an integer response code and two strings.
 */
package app.listeners2;

public interface Callback {
    void onResult(int responseCode, String furtherInformation, String teleseatUsed);
}
