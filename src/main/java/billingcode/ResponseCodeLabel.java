/*
 * of maps a response code to its name through a switch. A code with no case, such as 9, becomes
 * RESPONSE_CODE_ followed by the number, so 9 gives RESPONSE_CODE_9.
 */
package billingcode;

/**
 * The names of Play Billing's response codes, as they show in its error messages.
 */
public final class ResponseCodeLabel {
    private ResponseCodeLabel() {
    }

    public static String of(int code) {
        switch (code) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            // The switch jumps from 8 to 12, so 9 to 11 fall through to the default.
            case 12: return "NETWORK_ERROR";
            default: return "RESPONSE_CODE_" + code;
        }
    }
}
