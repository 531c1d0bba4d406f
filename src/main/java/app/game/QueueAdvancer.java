/*
 * Runnable that tries to move the first marble of a source banner into a target banner, and tracks
 * the target's combo count. A successful counted placement extends the combo and records the
 * match. A failed counted placement may spawn at the banner's spawn point and records the combo.
 * Every other outcome that reaches the end resets the count to zero.
 */
package app.game;

import shop.GameStats;

final class QueueAdvancer implements Runnable {
	final TopBanner banner;
	private final TopBanner sourceBanner;
	private final boolean countCombo;

	QueueAdvancer(TopBanner banner, TopBanner sourceBanner, boolean countCombo) {
		this.banner = banner;
		this.sourceBanner = sourceBanner;
		this.countCombo = countCombo;
	}

	@Override
	public final void run() {
		if (!this.sourceBanner.marbles.isEmpty()) {
			// Empty sources and heavy first marbles leave the combo count untouched.
			if (!((Marble) this.sourceBanner.marbles.getFirst()).isHeavy()) {
				boolean placed = this.banner.tryPlace((Marble) this.sourceBanner.marbles.getFirst(), true,
						this.countCombo);
				if (placed && this.countCombo) {
					this.banner.comboCount++;
					TopBanner.recordMatch(this.banner.comboCount, (Marble) this.sourceBanner.marbles.getFirst());
					// Returning here keeps the incremented combo count for the next placement.
					return;
				}
				if (!placed && this.countCombo) {
					if (this.banner.spawnPoint != null) {
						// E.g. comboCount 2 and a failed placement spawn with true, record a combo
						// of 2, and then reset the count to 0.
						Level.instance.spawnIfClear(this.banner.spawnPoint.x, this.banner.spawnPoint.y,
								this.banner.comboCount > 0);
						GameStats.recordCombo(this.banner.comboCount);
					}
				}
				this.banner.comboCount = 0;
			}
		}
	}
}
