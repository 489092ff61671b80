// Stand-in for the AppsFlyer ad revenue connector's MediationNetwork.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob,
    applovinmax
}
