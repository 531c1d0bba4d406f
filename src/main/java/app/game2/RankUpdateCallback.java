/*
 * Reply handler for resubmitted scores: it hands the received ranks to an UpdateApplier on the
 * update thread and ignores failures, leaving the values set by RankListUpdater.
 */
package app.game2;

import com.valberia.marbleblast2.GameApp;

import java.util.ArrayList;

import scoreboard.RankCallback;

final class RankUpdateCallback extends RankCallback {
	final RankListUpdater parent;

	RankUpdateCallback(RankListUpdater parent) {
		this.parent = parent;
	}

	@Override
	public final void onFailed() {
		// Do nothing
	}

	@Override
	public final void onRanksReceived(ArrayList updatedRanks) {
		GameApp.instance.runOnUpdateThread(new UpdateApplier(
				this, updatedRanks));
	}
}
