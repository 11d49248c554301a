package com.soldarel.core;

/**
 * Receives the reward of a rewarded video and its closing.
 */
public interface RewardListener {
    void onReward();

    void onClose();
}
