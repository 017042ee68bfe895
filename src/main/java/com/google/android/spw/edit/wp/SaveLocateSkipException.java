/*
 * Unchecked exception that only carries a message, handed unchanged to RuntimeException.
 */
package com.google.android.spw.edit.wp;

class SaveLocateSkipException extends RuntimeException {
    public SaveLocateSkipException(String message) {
        super(message);
    }
}
