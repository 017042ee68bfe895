/* Stand-in for the Pangle ad SDK's settings (Pangle is not served): the app id the app starts the SDK with. */
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public String appId;
}
