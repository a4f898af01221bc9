/*
 * Drives one actor each tick through a state and action machine. States 0, 1 and 11 run their
 * action handlers inline, and states 2 to 5 hand off to stepMove, stepDefend, stepAction and
 * stepLoop. Handlers call onActionChanged when an animation reaches its last frame; it sets the
 * action, restarts the frame and queues the state that toState gives. While idle, a countdown
 * rolls a random next action, and in state 1 the actor walks to targetX and targetY. When busy is
 * set, stepEffect runs after the state handler.
 */
package unnamed;

public final class RouteControllerA extends Actor implements Tickable {
	/**
	 * This is the reload value for the idle countdown. With 20, a new action is rolled on every
	 * 21st idle tick, because the counter must reach 0 and then be seen at 0.
	 */
	private int pauseFrames = 20;
	private int pauseCounter = 20;

	public RouteControllerA(byte actorType, GameMain world) {
		super(actorType, world);
	}

	/**
	 * Maps an action code to the state passed to queueAction. Pairs such as 1 and 37, or 30 and
	 * 31, share one state, and any unlisted code gives 0.
	 */
	private static byte toState(byte act) {
		switch(act) {
			case 0: return 0;
			case 1:
			case 37: return 1;
			case 3: return 3;
			case 4: return 4;
			case 5: return 5;
			case 6: return 6;
			case 30:
			case 31: return 8;
			case 32:
			case 33: return 7;
			case 35: return 9;
			case 40: return 2;
			case 44: return 10;
		}
		return 0;
	}

	/**
	 * Queues a new state only when the mapped state differs from queuedAction. frameIndex is set to 0
	 * again after queueAction, so the action starts at frame 0 whatever queueAction leaves.
	 */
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
			switch(state) {
				case 0:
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
							// Rolls 0..99: below 10 stays on action 0, 10 to 39 picks 1, and 40
							// and up picks 37.
							onActionChanged(i >= 10 ? i < 40 ? (byte) 1 : (byte) 37 : (byte) 0);
						}
					}
					updateAction();
					// Action 0 has no break, so after its countdown it falls through to here and
					// also advances a frame.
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

					case 3:
					// With health gone, consumeCombo() decides between an immediate onPlayerDefeated()
					// and playing out to action 6. A survivor goes to action 5 on the last frame.
					if (health <= 0) {
						if (consumeCombo()) {
							world.onPlayerDefeated();
						} else if (frameIndex == getAnim().getFrameCount() - 1) {
							onActionChanged((byte) 6);
						} else {
							advanceFrame();
						}
					} else if (frameIndex == getAnim().getFrameCount() - 1) {
						onActionChanged((byte) 5);
					} else {
						advanceFrame();
					}
					break;

					// On frames 5 to 7 the actor moves 2 units per frame, left for facing 0 and
					// right for facing 2. It stops at screen x 30 on the left and 210 on the
					// right.
					case 4:
					switch(frameIndex) {
						case 5:
						case 6:
						case 7:
						// push sideways while staying inside the screen bounds
						if (facing == 0) {
							if (getScreenX() > 30) {
								posX -= 2;
							}
						} else if (facing == 2 && getScreenX() < 210) {
							posX += 2;
						}
						break;
					}
					if (health <= 0) {
						if (consumeCombo()) {
							world.onPlayerDefeated();
						} else if (frameIndex == getAnim().getFrameCount() - 1) {
							onActionChanged((byte) 6);
						} else {
							advanceFrame();
						}
					} else if (frameIndex == getAnim().getFrameCount() - 1) {
						onActionChanged((byte) 5);
					} else {
						advanceFrame();
					}
					break;

					case 5:
					if (frameIndex == getAnim().getFrameCount() - 1) {
						onActionChanged((byte) 0);
					} else {
						advanceFrame();
					}
					updateAction();
					break;

					// Action 6 holds on its last frame and has no exit here.
					case 6:
					if (frameIndex != getAnim().getFrameCount() - 1) {
						advanceFrame();
					}
					updateAction();
					break;

					// Works like action 3 but with no consumeCombo check, so it never calls
					// onPlayerDefeated.
					case 22:
					if (health <= 0) {
						if (frameIndex == getAnim().getFrameCount() - 1) {
							onActionChanged((byte) 6);
						} else {
							advanceFrame();
						}
					} else {
						if (frameIndex == getAnim().getFrameCount() - 1) {
							onActionChanged((byte) 5);
						} else {
							advanceFrame();
						}
						updateAction();
					}
					break;

					// Both 30 and 31 lead into action 4 when their animation ends.
					case 30:
					case 31:
					if (frameIndex == getAnim().getFrameCount() - 1) {
						onActionChanged((byte) 4);
					} else {
						advanceFrame();
					}
					updateAction();
					break;

					case 32:
					// Waits timer ticks, then switches to 33 and reloads the counter from
					// baseDelay for the next wait.
					if (timer > 0) {
						timer--;
					} else {
						onActionChanged((byte) 33);
						state = 0;
						timer = baseDelay;
					}
					updateAction();
					break;

					// Action 33 has no last-frame test, so it keeps advancing frames until
					// something else changes the action.
					case 33:
					advanceFrame();
					break;

					case 37:
					advanceFrame();
					updateAction();
					break;

					case 40:
					if (frameIndex == getAnim().getFrameCount() - 1) {
						onActionChanged((byte) 0);
					} else {
						advanceFrame();
					}
					break;

					case 44:
					if (frameIndex == getAnim().getFrameCount() - 1) {
						onActionChanged((byte) 0);
					} else {
						advanceFrame();
					}
					break;
				}
				updateAction();
				break;

				// Queues state 1 on the first tick, then moves one unit per axis per tick. For
				// example, from (0,0) to (3,5) it moves diagonally for 3 ticks, then straight for
				// 2, and on arrival returns to idle.
				case 1:
				if (queuedAction != 1) {
					queueAction((byte) 1);
				} else {
					// step one unit toward the target on each axis
					if (posX < targetX) {
						posX++;
					} else if (posX > targetX) {
						posX--;
					}
					if (posY < targetY) {
						posY++;
					} else if (posY > targetY) {
						posY--;
					}
					if (posX == targetX && posY == targetY) {
						state = 0;
						onActionChanged((byte) 0);
					}
					advanceFrame();
				}
				updateAction();
				break;

				case 2:
				if (action == 35) {
					advanceFrame();
					if (frameIndex == getAnim().getFrameCount() - 1) {
						state = 0;
						onActionChanged((byte) 0);
					}
					break;
				}
				onActionChanged((byte) 35);
				break;

				// Uses the same stepping as state 1, but arrival sets state 2, which plays action
				// 35 once before going idle.
				case 3:
				if (queuedAction != 1) {
					queueAction((byte) 1);
					break;
				}
				advanceFrame();
				if (posX < targetX) {
					posX++;
				} else if (posX > targetX) {
					posX--;
				}
				if (posY < targetY) {
					posY++;
				} else if (posY > targetY) {
					posY--;
				}
				if (posX == targetX && posY == targetY) {
					state = 2;
				}
				break;

				// Forces action 0 first, then sets state 1 once that animation reaches its last
				// frame.
				case 4:
				if (action != 0) {
					onActionChanged((byte) 0);
					break;
				}
				if (frameIndex == getAnim().getFrameCount() - 1) {
					state = 1;
				}
				advanceFrame();
				break;
			}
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
	 * Rolls 0..99: below 40 gives 40, 40 to 79 gives 44, and 80 and up gives 1.
	 */
	public final byte chooseAltAction() {
		int r = world.randomInt(100);
		return (byte) (r >= 40 ? r < 80 ? 44 : 1 : 40);
	}
}
