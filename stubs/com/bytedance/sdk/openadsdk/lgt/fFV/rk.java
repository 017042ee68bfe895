/* Stand-in for a Pangle SDK internal (Pangle is not served): a request that holds the text it is given; no ad work is done. */
package com.bytedance.sdk.openadsdk.lgt.fFV;

public class rk {
    public String text;

    public void fFV(String text) {
        this.text = text;
    }
}
