/* Stand-in for AppLovin MAX (com.applovin.*): only the members this SDK calls. */
package com.applovin.mediation;

public interface MaxReward {
}
