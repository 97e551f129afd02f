// Stand-in for the ads SDK's RewardItem.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
