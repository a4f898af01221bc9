/*
 * Drives one fighter per tick as a state machine over state and action: in states 0, 1 and 11,
 * update plays the current action's frames and picks what follows, while states 2 to 5 hand over
 * to the Actor step routines. In state 0 an idle fighter counts down a cooldown and then rolls a
 * random action. Health at or below zero during a hit reaction either spends a banked combo, which
 * restores stats and notifies the world, or leads into action 6, which halts on its last frame.
 * Stab actions start an effect on frame 7, and every tick ends by stepping that effect while busy.
 */
package unnamed;

public final class Fighter extends Actor implements Tickable {

    /**
     * Action codes above the shared low codes; each is mapped to an animation row by
     * mapActionKind.
     */
    private static final int ACTION_BLOCK = 37;
    private static final int ACTION_BLOCK_ALT = 38;
    private static final int ACTION_BLOCK_LONG = 39;
    private static final int ACTION_STAB = 42;
    private static final int ACTION_DASH_BACK = 44;
    private static final int ACTION_STAB_ALT = 49;
    private static final int ACTION_BACKFLIP = 51;

    /**
     * Idle ticks before the next random choice; resetCooldown refills cooldown from cooldownReset.
     */
    private int cooldownReset = 20;
    private int cooldown = 20;

    public Fighter(byte actorType, GameMain world) {
        super(actorType, world);
    }

    private void resetCooldown() {
        this.cooldown = this.cooldownReset;
    }

    // Maps an action code to the animation row that plays it.
    private static byte mapActionKind(byte code) {
        // The three block codes share row 1 with code 1, the two stabs share row 10, 35 plays row
        // 9 and 44 row 2; every other code, including 22, 30 to 33 and 51, falls to row 0.
        switch (code) {
            case 0:
                return 0;
            case 1:
            case ACTION_BLOCK:
            case ACTION_BLOCK_ALT:
            case ACTION_BLOCK_LONG:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 35:
                return 9;
            case ACTION_STAB:
            case ACTION_STAB_ALT:
                return 10;
            case ACTION_DASH_BACK:
                return 2;
            default:
                return 0;
        }
    }

    public final void onActionChanged(byte newAction) {
        // frameIndex always restarts, but the row is requeued only when it changes, so switching
        // between codes that share a row (such as 1 and 37) does not set skipFrame.
        this.action = newAction;
        this.frameIndex = 0;
        if (this.queuedAction != mapActionKind(newAction)) {
            this.queueAction(mapActionKind(newAction));
            this.frameIndex = 0;
        }
    }

    @Override
    public final void update() {
        // States 0, 1 and 11 run the per-action switch below; 2 to 5 use the Actor routines, with
        // 4 reaching this class's stepAction. Other states play no frames, but a running effect
        // still steps.
        switch (this.state) {
            case 0:
            case 1:
            case 11:
                switch (this.action) {
                    case 0:
                        if (this.state == 0) {
                            boolean cooldownDone;
                            // The counter drops once per idle tick in state 0: from 20 it reaches
                            // 0 after 20 ticks, and the 21st tick refills it and picks an action.
                            if (this.cooldown == 0) {
                                this.resetCooldown();
                                cooldownDone = true;
                            } else {
                                this.cooldown--;
                                cooldownDone = false;
                            }
                            if (cooldownDone) {
                                this.rollAction();
                                // Rolls below 5 stay idle, 5 to 24 walk (1), 25 to 54 pick 37, 55
                                // to 84 pick 39, 85 to 89 pick 49, and 90 and above pick 38.
                                int r = this.world.randomInt(100);
                                this.onActionChanged(r < 5 ? (byte) 0
                                        : r < 25 ? (byte) 1
                                        : r < 55 ? (byte) ACTION_BLOCK
                                        : r < 85 ? (byte) ACTION_BLOCK_LONG
                                        : r < 90 ? (byte) ACTION_STAB_ALT : (byte) ACTION_BLOCK_ALT);
                            }
                        }
                        // Idle falls through into the default branch so its frames keep advancing;
                        // unknown action codes also only advance.
                        this.updateAction();
                        // falls through
                    default:
                        this.advanceFrame();
                        break;
                    case 1:
                        // A walk takes one rolled step per frame, using the rolledAction picked
                        // with the cooldown, and returns to idle on its last frame.
                        if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                            this.onActionChanged((byte) 0);
                        } else {
                            this.applyRoll();
                            this.advanceFrame();
                        }
                        this.updateAction();
                        break;
                    case 3:
                        // With health at or below zero, a banked combo revives the fighter through
                        // consumeCombo and notifies the world; otherwise the reaction plays out
                        // and leads into action 6.
                        if (this.health <= 0) {
                            if (this.consumeCombo()) {
                                this.world.onPlayerDefeated();
                            } else if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                                this.onActionChanged((byte) 6);
                            } else {
                                this.advanceFrame();
                            }
                        } else if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                            this.onActionChanged((byte) 0);
                        } else {
                            this.advanceFrame();
                        }
                        break;
                    case 4:
                        // On frames 6 to 8 the fighter is pushed 2 units against its facing, but
                        // only while its screen x stays inside 30 and 210, so the push stops near
                        // the edges.
                        switch (this.frameIndex) {
                            case 6:
                            case 7:
                            case 8:
                                if (this.facing == 0) {
                                    if (this.getScreenX() > 30) {
                                        this.posX -= 2;
                                    }
                                } else if (this.facing == 2) {
                                    if (this.getScreenX() < 210) {
                                        this.posX += 2;
                                    }
                                }
                                break;
                        }
                        if (this.health <= 0) {
                            if (this.consumeCombo()) {
                                this.world.onPlayerDefeated();
                            } else if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                                this.onActionChanged((byte) 6);
                            } else {
                                this.advanceFrame();
                            }
                        } else if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                            // A surviving fighter goes from action 4 into action 5 rather than
                            // straight back to idle.
                            this.onActionChanged((byte) 5);
                        } else {
                            this.advanceFrame();
                        }
                        break;
                    case 5:
                    case 35:
                        if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                            this.onActionChanged((byte) 0);
                        } else {
                            this.advanceFrame();
                        }
                        this.updateAction();
                        break;
                    case 6:
                        // Action 6 advances until its last frame and then holds there; this branch
                        // never leaves it.
                        if (this.frameIndex != this.getAnim().getFrameCount() - 1) {
                            this.advanceFrame();
                        }
                        this.updateAction();
                        break;
                    case 22:
                        // Like action 4 but without the combo check: at zero health it goes to
                        // action 6, otherwise it ends in action 5.
                        if (this.health <= 0) {
                            if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                                this.onActionChanged((byte) 6);
                            } else {
                                this.advanceFrame();
                            }
                            break;
                        }
                        if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                            this.onActionChanged((byte) 5);
                        } else {
                            this.advanceFrame();
                        }
                        this.updateAction();
                        break;
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                        // These codes last a single tick and return to idle at once.
                        this.onActionChanged((byte) 0);
                        this.updateAction();
                        break;
                    case ACTION_BLOCK:
                    case ACTION_BLOCK_ALT:
                    case ACTION_BLOCK_LONG:
                        // Block codes only advance and wrap here; this branch does not end them.
                        this.advanceFrame();
                        this.updateAction();
                        break;
                    case ACTION_STAB:
                        if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                            this.resetCooldown();
                            this.onActionChanged((byte) 0);
                        } else if (this.frameIndex < this.getAnim().getFrameCount() - 1) {
                            // The effect is requested on frame 7 only, with effect id drawn from
                            // world.randomInt(2); startEffect drops it if an effect is still
                            // running, although setEffectId still applies.
                            if (this.frameIndex == 7) {
                                this.startEffect(0);
                                this.setEffectId(this.world.randomInt(2));
                            }
                            this.advanceFrame();
                        }
                        this.updateAction();
                        break;
                    case ACTION_DASH_BACK:
                        if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                            this.resetCooldown();
                            this.onActionChanged((byte) 0);
                        } else if (this.frameIndex < this.getAnim().getFrameCount() - 1) {
                            this.advanceFrame();
                        }
                        this.updateAction();
                        break;
                    case ACTION_STAB_ALT:
                        if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                            this.resetCooldown();
                            this.onActionChanged((byte) 0);
                        } else if (this.frameIndex < this.getAnim().getFrameCount() - 1) {
                            if (this.frameIndex == 7) {
                                // The alternate stab uses effect kind 2, placed at the fighter's
                                // position, with a fixed effect id 2.
                                this.startEffect(2);
                                this.setEffectId(2);
                            }
                            this.advanceFrame();
                        }
                        this.updateAction();
                        break;
                    case ACTION_BACKFLIP:
                        if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                            this.onActionChanged((byte) 0);
                        } else {
                            this.advanceFrame();
                        }
                        this.updateAction();
                        break;
                }
                this.updateAction();
                break;

            case 2:
                this.stepMove();
                this.updateAction();
                break;
            case 3:
                this.stepDefend();
                break;
            case 4:
                this.stepAction();
                break;
            case 5:
                this.stepLoop();
                break;
        }

        if (this.busy) {
            this.stepEffect();
        }
    }

    /**
     * For codes 42 and 49 the switch starts the effect on frame 7 and refills the cooldown on the
     * last frame; the generic block below then advances or ends every code.
     */
    protected final void stepAction() {
        switch (this.action) {
            case ACTION_STAB:
                if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                    this.resetCooldown();
                } else if (this.frameIndex < this.getAnim().getFrameCount() - 1) {
                    if (this.frameIndex == 7) {
                        this.startEffect(0);
                        this.setEffectId(this.world.randomInt(2));
                    }
                }
                this.updateAction();
                break;
            case ACTION_STAB_ALT:
                if (this.frameIndex == this.getAnim().getFrameCount() - 1) {
                    this.resetCooldown();
                } else if (this.frameIndex < this.getAnim().getFrameCount() - 1) {
                    if (this.frameIndex == 7) {
                        this.startEffect(2);
                        this.setEffectId(2);
                    }
                }
                this.updateAction();
                break;
        }

        if (this.action != 0) {
            int lastFrame = this.getAnim().getFrameCount() - 1;
            if (this.frameIndex == lastFrame) {
                // Reaching the last frame ends any nonzero action this way, including the stabs
                // after their cooldown refill above.
                this.setState(1);
                this.onActionChanged((byte) 0);
            } else {
                this.advanceFrame();
            }
        }
    }

    public final byte chooseAltAction() {
        // Rolls below 70 give 44, 70 to 79 give 42, 80 to 89 give 49, and 90 and above give 38.
        int r = this.world.randomInt(100);
        if (r < 70) {
            return ACTION_DASH_BACK;
        }
        return r < 80 ? (byte) ACTION_STAB
                : (r < 90 ? (byte) ACTION_STAB_ALT : (byte) ACTION_BLOCK_ALT);
    }

    public final byte chooseAction() {
        // Rolls below 10 give 44, 10 to 29 give 42, and 30 and above give 49.
        int r = this.world.randomInt(100);
        return r < 10 ? (byte) ACTION_DASH_BACK
                : (r < 30 ? (byte) ACTION_STAB : (byte) ACTION_STAB_ALT);
    }
}
