package com.midalin.tradev2;

/**
 * Flags of the chart guide, loaded from and saved to the prefs "index_welcome".
 */
public class AppFlags {
	// TODO: issue 14 charts: join each pair of names below (guideShown/welcome0Shown, ...)
	public static boolean welcome0Shown, welcome1Shown, welcome2Shown, welcome3Shown;
	public static boolean guideShown, guideOneDone, guideTwoDone, guideThreeDone;
}
