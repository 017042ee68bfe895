/* Stand-in for a Pangle SDK internal (Pangle is not served): a rendered component of a dynamic ad layout, with the
 * data that it shows (ArD); fFV is the data's text. No ad work is done. */
package com.bytedance.sdk.component.adexpress.dynamic.DK;

public class pw {
    private final Data data;

    public pw(Data data) {
        this.data = data;
    }

    public Data ArD() {
        return data;
    }

    /** What a component shows. */
    public static class Data {
        private final String text;

        public Data(String text) {
            this.text = text;
        }

        public String fFV() {
            return text;
        }
    }
}
