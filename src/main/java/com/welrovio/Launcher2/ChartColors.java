package com.welrovio.Launcher2;

/**
 * Text colours of the week chart's date blocks (BarView): light on today's crimson-to-pink block,
 * dark on the other days' green ones, so today stands apart.
 */
final class ChartColors {

	private ChartColors() {
	}

	static int dateTextColor(boolean isToday) {
		// All four colours are fully opaque ARGB values (alpha 0xFF).
		return isToday ? 0xFFFFFFFF : 0xFF1E2A06;
	}

	static int detailTextColor(boolean isToday) {
		return isToday ? 0xFFFFF3E0 : 0xFF37470C;
	}
}
