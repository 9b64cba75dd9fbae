/*
 * Holds the cart's reward-points state: observable channels for details, members, coupon,
 * redemption, loading, points text, errors, status and history, plus the current
 * RewardPointsDetails and a pointsLoaded flag. fetchRewards starts a load, resetRewards returns
 * everything to the empty default, and checkAndAutoApplyRewards republishes the points only once
 * pointsLoaded is true.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.jaldetia.android.network.models.rewards.RewardPointsDetails;
import app.utils.AppSettings2;

import kotlin.Pair;

import java.util.ArrayList;

public final class CartRewardsViewModel extends ViewModel {
    public final MutableLiveData detailsState;
    public final MutableLiveData membersState;
    public final MutableLiveData couponState;
    public final MutableLiveData redeemState;
    public final MutableLiveData loadingShown;
    public final MutableLiveData pointsText;
    public final MutableLiveData redeemedState;
    public final MutableLiveData errorMessage;
    public final MutableLiveData statusState;
    public final MutableLiveData historyList;
    public final MutableLiveData rewardsCode;
    public final MutableLiveData rewardsDetails;
    public final MutableLiveData historyState;
    /**
     * Starts as an empty RewardPointsDetails and is replaced with a fresh one by resetRewards.
     */
    public RewardPointsDetails rewardPoints;
    public final ArrayList rewardsHistory;
    /**
     * False at first and after resetRewards; no method here sets it to true.
     */
    public boolean pointsLoaded;

    public CartRewardsViewModel() {
        this.rewardPoints = new RewardPointsDetails();
        this.rewardsHistory = new ArrayList();
        this.historyState = new MutableLiveData();
        new MutableLiveData();
        this.detailsState = new MutableLiveData();
        this.membersState = new MutableLiveData();
        this.couponState = new MutableLiveData();
        this.redeemState = new MutableLiveData();
        this.loadingShown = new MutableLiveData();
        this.pointsText = new MutableLiveData();
        this.redeemedState = new MutableLiveData();
        this.errorMessage = new MutableLiveData();
        this.statusState = new MutableLiveData();
        this.historyList = new MutableLiveData();
        this.rewardsCode = new MutableLiveData();
        this.rewardsDetails = new MutableLiveData();
    }

    /**
     * Also clears AppSettings2.appliedRewardCode, a static value shared beyond this view model.
     * Because pointsText uses setValue, call this on the main thread.
     */
    public final void resetRewards() {
        this.rewardPoints = new RewardPointsDetails();
        this.pointsLoaded = false;
        AppSettings2.appliedRewardCode = "";
        this.pointsText.setValue("0");
    }

    public final MutableLiveData getRewardsCode() {
        return this.rewardsCode;
    }

    public final MutableLiveData getRewardsDetails() {
        return this.rewardsDetails;
    }

    public final MutableLiveData getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData getHistoryList() {
        return this.historyList;
    }

    public final MutableLiveData getStatusState() {
        return this.statusState;
    }

    /**
     * Only raises the flag; nothing in this class sets it back to false.
     */
    public final void showLoading() {
        this.loadingShown.setValue(Boolean.TRUE);
    }

    /**
     * The TRUE flag is paired with the text, so observers receive both in one value.
     */
    public final void showMessage(String message) {
        this.errorMessage.setValue(new Pair(Boolean.TRUE, message));
    }

    public final void fetchRewards(Context context) {
        // Each call starts a new cart-total load tied to this view model and the context, under
        // viewModelScope. That scope is cancelled when the view model is cleared.
        CartLoadContinuationKt.launchCartTotal(this, context);
    }

    /**
     * After a cart change: once the points are loaded they are published again, so the screens
     * observing rewardsDetails apply them to the changed cart. Call on the main thread.
     */
    public final void checkAndAutoApplyRewards() {
        // Before a load, rewardPoints is the empty default, so nothing is published.
        if (this.pointsLoaded) {
            this.rewardsDetails.setValue(this.rewardPoints);
        }
    }
}
