/*
 * Runs the same tick-driven actor loop as the other route controllers. It handles idle and actions
 * 1, 40, 51 and 53 inline in states 0, 1 and 11, and passes states 2 to 5 to the step methods.
 * Actions 40 and 51 call resetPause when their animation ends, so the idle countdown starts again
 * from full.
 */
package unnamed;

public final class RouteControllerC extends Actor implements Tickable {
	private int pauseFrames = 20;
	private int pauseCounter = 20;

	public RouteControllerC(byte actorType, GameMain world) {
		super(actorType, world);
	}

	/**
	 * Shared by the countdown and by finished actions, so the next idle roll is pauseFrames plus
	 * one ticks away.
	 */
	private void resetPause() {
		pauseCounter = pauseFrames;
	}

	/**
	 * Unlisted codes map to state 0, including 37, which the idle roll can pick.
	 */
	private static byte toState(byte act) {
		switch(act) {
			case 0: return 0;
			case 1: return 1;
			case 40: return 2;
			case 51: return 3;
			case 53: return 4;
		}
		return 0;
	}

	public final void onActionChanged(byte act) {
		action = act;
		frameIndex = 0;
		if (queuedAction != toState(act)) {
			queueAction(toState(act));
			frameIndex = 0;
		}
	}

	public final void update() {
		switch(state) {
			case 0:
			case 1:
			case 11:
			switch(action) {
				case 0:
				if (state == 0) {
					// count down the idle pause, then pick a new action
					boolean ready = false;
					if (pauseCounter != 0) {
							pauseCounter--;
					} else {
						ready = true;
						resetPause();
					}
					if (ready) {
						rollAction();
						int i = world.randomInt(100);
						onActionChanged(i >= 10 ? i < 20 ? (byte) 0 : i < 40 ? (byte) 1 : (byte) 37 : (byte) 40);
					}
				}
				updateAction();
				default:
				advanceFrame();
				break;

				case 1:
				if (frameIndex == getAnim().getFrameCount() - 1) {
					onActionChanged((byte) 0);
				} else {
					applyRoll();
					advanceFrame();
				}
				updateAction();
				break;

				case 40:
				if (frameIndex == getAnim().getFrameCount() - 1) {
					resetPause();
					onActionChanged((byte) 0);
				} else if (this.frameIndex < getAnim().getFrameCount() - 1) {
					advanceFrame();
				}
				updateAction();
				break;

				// Action 51 chains into action 53 instead of returning to idle.
				case 51:
				if (this.frameIndex == getAnim().getFrameCount() - 1) {
					resetPause();
					onActionChanged((byte) 53);
				} else if (this.frameIndex < getAnim().getFrameCount() - 1) {
					advanceFrame();
				}
				updateAction();
				break;

				// Action 53 advances no frames and has no exit here.
				case 53:
				updateAction();
				break;
			}
			updateAction();
			updateAction();
			break;

			case 2:
			stepMove();
			updateAction();
			break;

			case 3:
			stepDefend();
			break;

			case 4:
			stepAction();
			break;

			case 5:
			stepLoop();
			break;
		}
		if (busy) stepEffect();
	}

	/**
	 * Rolls 0..99: below 60 gives 40, 60 to 79 gives 0, and 80 and up gives 1.
	 */
	public final byte chooseAltAction() {
		int r = world.randomInt(100);
		return (byte) (r >= 60 ? r >= 80 ? 1 : 0 : 40);
	}
}
