// Stand-in for the GroMore ad SDK (com.bytedance.msdk.api.GMAdEcpmInfo): the network, ad unit and
// price (preEcpm, in cents) of a shown ad.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adNetworkPlatformName;
    private final String adNetworkRitId;
    private final String preEcpm;
    private final String requestId;

    public GMAdEcpmInfo(String adNetworkPlatformName, String adNetworkRitId, String preEcpm, String requestId) {
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
        this.requestId = requestId;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "GMAdEcpmInfo{adNetworkPlatformName='" + adNetworkPlatformName + "', adNetworkRitId='"
                + adNetworkRitId + "', preEcpm='" + preEcpm + "', requestId='" + requestId + "'}";
    }
}
