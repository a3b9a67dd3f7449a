/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.reward;

/**
 * The reward a rewarded ad grants. The project only receives it.
 */
public class RewardItem {
}
