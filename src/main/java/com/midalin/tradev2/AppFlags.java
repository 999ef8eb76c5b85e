package com.midalin.tradev2;

/**
 * Flags of the chart guide, loaded from and saved to the prefs "index_welcome".
 */
public class AppFlags {
	// The pairs are the same flags under the portrait's and the landscape's names (welcome0Shown and
	// guideShown, welcome1Shown and guideOneDone, ...); ChartSettings keeps each pair equal.
	public static boolean welcome0Shown, welcome1Shown, welcome2Shown, welcome3Shown;
	public static boolean guideShown, guideOneDone, guideTwoDone, guideThreeDone;
}
