// Stand-in for the Tappx SDK's AdMob adapter reward (not served): a reward of a fixed amount.
package tasks

import com.google.android.gms.ads.rewarded.RewardItem

class FixedRewardItem(private val amount: Int) : RewardItem {
    override fun getAmount(): Int = amount
}
