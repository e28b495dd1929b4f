/*
 * Holds sizes for seven interior styles and maps an integer variant to one of them.
 */
package com.drabevan.cabin;

/** Dimensions for each of the seven interior styles. */
public enum InteriorStyle {
	/**
	 * Every style has a ceiling of 70.
	 */
	CLASSIC(8,16,70), MINING(9,18,70), AEGIS(9,18,70), MOTHERSHIP(13,26,70), FISHING(9,19,70), NAUTILUS(15,29,70), LEVIATHAN(15,30,70);
	public final int width, length, ceiling;
	InteriorStyle(int width,int length,int ceiling){this.width=width;this.length=length;this.ceiling=ceiling;}
	/**
	 * Unlisted values, including 0, 2, 8, 9 and negatives, give CLASSIC; both 6 and 10 give
	 * NAUTILUS.
	 */
	public static InteriorStyle variant(int variant){return switch(variant){case 1->MINING;case 3->AEGIS;case 4->MOTHERSHIP;case 5->FISHING;case 6,10->NAUTILUS;case 7->LEVIATHAN;default->CLASSIC;};}
}
