package com.lanrinex.whiteboard.manager;

/**
 * Rewarded-ad manager type. The app only passes references of this type around; rewarded ads are
 * loaded and shown through {@link com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager}.
 */
public class AdRewardManager {
}
