package com.facebook.ads;

/**
 * Stand-in for the ad SDK's banner sizes: the ad service is not rebuilt here.
 */
public enum AdSize {
	BANNER_320_50
}
