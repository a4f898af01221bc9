/*
 * Runs the same tick-driven actor loop as the other route controllers, but handles only idle and
 * action 1 inline. In states 0, 1 and 11 every other action just advances frames. toState queues
 * state 1 for action 1 and state 0 for anything else.
 */
package unnamed;

public final class RouteControllerB extends Actor implements Tickable {
	private int pauseFrames = 20;
	private int pauseCounter = 20;

	public RouteControllerB(byte actorType, GameMain world) {
		super(actorType, world);
	}

	private static byte toState(byte act) {
		switch(act) {
			case 0: return 0;
			case 1: return 1;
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
						pauseCounter = pauseFrames;
					}
					if (ready) {
						rollAction();
						int i = world.randomInt(100);
						// Rolls 0..99: below 10 gives 40, 10 to 19 stays on 0, 20 to 39 gives 1,
						// and 40 and up gives 37.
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
