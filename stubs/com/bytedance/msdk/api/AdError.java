/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api;

/**
 * An ad error. Callers read the fields directly.
 */
public class AdError {
    public int code;
    public String message;
}
