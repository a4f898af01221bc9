/*
 * Holds a game character's stats, world and screen position, animation frame and its single
 * running visual effect, plus the per-tick step routines that subclasses call from their own
 * update. Sprites come from the world on every call: getAnim and getEffectSprite look up Animation
 * objects by typeId, and syncSprite pushes the screen position, animation row, facing and frame
 * into that Animation before draw renders it. The step routines change moves only through
 * onActionChanged, which does nothing here, so they depend on a subclass override to store the new
 * code in action. An effect runs beside the main animation: startEffect sets busy, and only
 * stepEffect clears it once the effect sprite reaches its last frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Actor {
    /**
     * level and difficulty are both kept so that consumeCombo can rerun setLevel with the same
     * inputs and restore the derived stats.
     */
    int level = 1;

    private int difficulty = 0;
    private byte spawnDelay = 0;

    int health = 100;
    int maxDelay = 100;
    int attack = 5;
    private int defense = 5;
    int reach = 500;
    int guard = 5;
    int reward = 5;
    private int typeId;
    boolean active = true;
    int lives = 0;
    int bonus = 0;
    /**
     * Chooses which step routine a subclass runs each tick; setState stores the value 8 as 1 after
     * counting a combo.
     */
    int state = 0;
    int cost = 0;
    int baseDelay = 60;
    /**
     * Field initializers run in declaration order, so timer starts equal to baseDelay, which is
     * 60.
     */
    int timer = baseDelay;
    private int cooldownMax = 11;
    boolean finished = false;
    /**
     * The movement code picked by rollAction and later read by applyRoll.
     */
    int rolledAction = 0;
    private boolean drawable = true;
    /**
     * Set by queueAction so that the next advanceFrame leaves frame 0 in place once, showing the
     * first frame of a new row for a full tick.
     */
    private boolean skipFrame = false;
    /**
     * True while an effect plays; startEffect ignores new requests until stepEffect clears it.
     */
    boolean busy = false;

    /**
     * Only the value 2 is kept as a distinct direction when syncing the sprite; updateAction draws
     * every other value as direction 0.
     */
    public byte facing = 0;
    /**
     * action is the logic code of the current move, while queuedAction is the animation row
     * actually played, so several codes can share one row.
     */
    public byte action = 0;
    GameMain world;
    byte queuedAction = 0;
    byte frameIndex = 0;
    /**
     * World coordinates moved by steps and rolls; screenX and screenY are set separately and are
     * where the sprite is drawn.
     */
    int posX;
    int posY;
    int targetX;
    int targetY;
    private int screenX;
    private int screenY;
    /**
     * The type passed to startEffect, which picks the branch stepEffect runs.
     */
    private byte pendingKind = 0;
    private byte effectId = 0;
    private byte effectFrame = 0;
    /**
     * Screen position where the effect sprite is drawn, copied from the actor's screen position
     * when the effect starts.
     */
    private int savedX;
    private int savedY;
    private int effectX;
    private int effectY;
    private byte effectDirection;
    /**
     * When set, the next updateEffect restarts the effect at frame 0 instead of incrementing.
     */
    private boolean effectPending = false;
    /**
     * Combos banked by setState(8) and spent one at a time by consumeCombo.
     */
    private byte comboCount = 0;
    private int lastDamage = 0;
    private boolean lastBlocking = false;

    public Actor(byte actorType, GameMain world) {
        this.world = world;
        this.typeId = actorType;
    }

    /**
     * Looked up from the world on every call by typeId, so setTypeId switches the sprite set at
     * once and no reference is cached here.
     */
    public final Animation getAnim() {
        return world.getAnimation(typeId);
    }

    /**
     * Example with level 3 and diff 20: delay and health become 500 + 20*3*4 = 740, attack 20 +
     * 4*12 = 68, defense 20 + 5*12 = 80, guard 10 + 2*12 = 34, reward 15 + 1 = 16, reach 9 + 2 + 3
     * = 14 and cost 3/6 = 0.
     */
    public final void setLevel(int newLevel, int diff) {
        this.level = newLevel;
        this.difficulty = diff;
        this.setDelay(500 + diff * newLevel * (newLevel + 1));

        this.setHealth(500 + diff * newLevel * (newLevel + 1));

        // diff is divided before the multiply, so any diff below 5 adds nothing to attack whatever
        // the level; defense and guard have the same step at 4 and 10.
        this.attack = 20 + diff / 5 * newLevel * (newLevel + 1);

        this.defense = 20 + diff / 4 * newLevel * (newLevel + 1);

        this.guard = 10 + diff / 10 * newLevel * (newLevel + 1);

        this.reward = newLevel * 5 + diff / 20;

        this.reach = newLevel * 3 + diff / 8 + newLevel;

        this.cost = newLevel / 6;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getReward() {
        return this.reward;
    }

    /**
     * Reach minus x, which turns negative once x exceeds reach.
     */
    public final int distanceTo(int x) {
        return this.reach - x;
    }

    /**
     * A hit no larger than guard costs only modifier. Above guard, example with amount 20, guard
     * 10 and modifier 4: blocked loses 3*14/2 = 21, unblocked loses 14. lastDamage records the
     * health lost.
     */
    public final void takeHit(int amount, int modifier, boolean blocked) {
        if (blocked) {
            if (amount <= this.getGuard()) {
                this.health -= modifier;
                this.lastDamage = modifier;
            } else {
                this.lastDamage = 3 * (modifier + amount - this.getGuard()) / 2;
                this.health -= this.lastDamage;
            }
        } else {
            if (amount <= this.getGuard()) {
                this.health -= modifier;
                this.lastDamage = modifier;
            } else {
                this.lastDamage = modifier + amount - this.getGuard();
                this.health -= this.lastDamage;
            }
        }
        this.lastBlocking = blocked;
    }

    public final boolean isLastBlocking() {
        return this.lastBlocking;
    }

    public final int getLastDamage() {
        return this.lastDamage;
    }

    public final int getHealth() {
        return this.health;
    }

    public void setHealth(int value) {
        this.health = value;
    }

    public int getAttack() {
        return this.attack;
    }

    public final int getDefense() {
        return this.defense;
    }

    public int getGuard() {
        return this.guard;
    }

    public final void setActive(boolean value) {
        this.active = value;
    }

    public final void setPosX(int value) {
        this.posX = value;
    }

    public final void setPosY(int value) {
        this.posY = value;
    }

    public final int getPosX() {
        return this.posX;
    }

    public final int getPosY() {
        return this.posY;
    }

    public final void setTargetX(int value) {
        this.targetX = value;
    }

    public final void setTargetY(int value) {
        this.targetY = value;
    }

    public final void addPosX(int value) {
        this.posX += value;
    }

    public final void addPosY(int value) {
        this.posY += value;
    }

    public final void setFinished(boolean value) {
        this.finished = value;
    }

    /**
     * The value 8 banks one combo and is stored as state 1, so state 8 is never kept; all other
     * values are stored unchanged.
     */
    public void setState(int newState) {
        switch (newState) {
            case 8:
                this.comboCount++;
                newState = 1;
                break;
            default:
                break;
        }
        this.state = newState;
    }

    public final int getState() {
        return this.state;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final byte getAction() {
        return this.action;
    }

    public final void setFacing(byte value) {
        this.facing = value;
        // The Animation gets the new direction at once instead of waiting for the next syncSprite.
        this.getAnim().setDirection(this.facing);
    }

    /**
     * Normalizes the Animation's direction to 2 when facing is 2 and to 0 otherwise, writing it
     * only when it differs.
     */
    public final void updateAction() {
        if (this.facing == 2) {
            if (this.getAnim().getDirection() != 2) {
                this.getAnim().setDirection((byte) 2);
            }
        } else if (this.getAnim().getDirection() != 0) {
            this.getAnim().setDirection((byte) 0);
        }
    }

    public final void setPositions(int tX, int tY, int pX, int pY) {
        this.targetX = tX;
        this.targetY = tY;
        this.posX = pX;
        this.posY = pY;
    }

    public byte chooseAction() {
        return 0;
    }

    public byte chooseAltAction() {
        return 0;
    }

    public final void setTypeId(int value) {
        this.typeId = value;
    }

    public final int getTypeId() {
        return this.typeId;
    }

    public void setDelay(int value) {
        this.maxDelay = value;
    }

    public int getDelay() {
        return this.maxDelay;
    }

    public final void setScreenPos(int x, int y) {
        this.screenX = x;
        this.screenY = y;
        this.syncSprite();
    }

    public final int getScreenX() {
        return this.screenX;
    }

    public final int getScreenY() {
        return this.screenY;
    }

    public final int getSpriteHeight() {
        return this.getAnim().getHeight();
    }

    public final int getQueuedAction() {
        return this.queuedAction;
    }

    /**
     * Only a nonzero row restarts from frame 0 and sets skipFrame; queuing row 0 keeps the current
     * frame index.
     */
    public final void queueAction(byte newAction) {
        if (newAction != 0) {
            this.frameIndex = 0;
            this.skipFrame = true;
        }
        this.queuedAction = newAction;
    }

    public final byte getFrame() {
        return this.frameIndex;
    }

    /**
     * syncSprite runs first so the shared Animation reflects this actor's state before drawing;
     * the effect is drawn after the actor, over it.
     */
    public final void draw(Graphics g) {
        this.syncSprite();

        if (this.drawable) {
            this.getAnim().draw(g);
        }

        if (this.busy) {
            this.drawEffect();
            this.getEffectSprite().draw(g);
        }
    }

    public final void syncSprite() {
        this.getAnim().setPosition(this.screenX, this.screenY);
        this.getAnim().setAction(this.queuedAction);
        this.getAnim().setDirection(this.facing);
        // A new row may have fewer frames than the old one: with frameIndex 7 and a 4-frame row,
        // maxFrame is 3, so the index resets to 0 rather than pointing past the row.
        byte maxFrame = (byte) (this.getAnim().getFrameCount() - 1);
        if (this.frameIndex > maxFrame) {
            this.frameIndex = 0;
        }
        this.getAnim().setFrame(this.frameIndex);

        // Runs after setDirection so that any facing other than 2 ends up drawn as 0.
        this.updateAction();
    }

    public final byte getFacing() {
        return this.facing;
    }

    public final int getFrameX(int frame) {
        return this.getAnim().frameX(frame);
    }

    public final int getFrameWidth(int frame) {
        return this.getAnim().frameWidth(frame);
    }

    public final int getFrameHeight(int frame) {
        return this.getAnim().frameHeight(frame);
    }

    public final int getFrameOffset(int frame) {
        return this.getAnim().frameOffset(frame);
    }

    public final int getFrameCount() {
        return this.getAnim().getFrameCount();
    }

    public final void setVisibleFlag(boolean visible) {
        this.drawable = visible;
    }

    public final boolean isVisible() {
        return this.drawable;
    }

    /**
     * Wraps on the current row's frame count: with 6 frames, frame 5 goes to 0; right after
     * queueAction it holds frame 0 once instead.
     */
    public final void advanceFrame() {
        if (!this.skipFrame) {
            this.frameIndex = (byte) ((this.frameIndex + 1) % this.getAnim().getFrameCount());
        } else {
            this.skipFrame = false;
        }
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Spending a combo reruns setLevel, which refills health and the other derived stats, and
     * returns the actor to state 1; with no combos nothing changes and false is returned.
     */
    protected final boolean consumeCombo() {
        if (comboCount > 0) {
            comboCount--;
            this.setLevel(this.level, difficulty);
            this.setState(1);
            return true;
        }
        return false;
    }

    /**
     * Facing 2 uses the roll directly, any other facing shifts it up by 3, which moves it toward
     * codes 5 to 7 that applyRoll treats as rightward steps.
     */
    public final void rollAction() {
        if (this.facing == 2) {
            this.rolledAction = this.world.randomInt(5);
        } else {
            this.rolledAction = 3 + this.world.randomInt(5);
        }
    }

    // Steps one unit in the rolled direction wherever the world allows it.
    final void applyRoll() {
        // Each axis is checked on its own, so a blocked horizontal step still allows the vertical
        // one; codes outside 0 to 7 do not move the actor.
        switch (this.rolledAction) {
            case 0:
                if (this.world.canMoveLeft(this.posX, this.posY)) {
                    this.addPosX(-1);
                }
                if (this.world.canMoveDown(this.posX, this.posY)) {
                    this.addPosY(1);
                }
                break;
            case 1:
                if (this.world.canMoveLeft(this.posX, this.posY)) {
                    this.addPosX(-1);
                }
                if (this.world.canMoveUp(this.posX, this.posY)) {
                    this.addPosY(-1);
                }
                break;
            case 2:
                if (this.world.canMoveLeft(this.posX, this.posY)) {
                    this.addPosX(-1);
                }
                break;
            case 3:
                if (this.world.canMoveUp(this.posX, this.posY)) {
                    this.addPosY(-1);
                }
                break;
            case 4:
                if (this.world.canMoveDown(this.posX, this.posY)) {
                    this.addPosY(1);
                }
                break;
            case 5:
                if (this.world.canMoveRight(this.posX, this.posY)) {
                    this.addPosX(1);
                }
                if (this.world.canMoveUp(this.posX, this.posY)) {
                    this.addPosY(-1);
                }
                break;
            case 6:
                if (this.world.canMoveRight(this.posX, this.posY)) {
                    this.addPosX(1);
                }
                break;
            case 7:
                if (this.world.canMoveRight(this.posX, this.posY)) {
                    this.addPosX(1);
                }
                if (this.world.canMoveDown(this.posX, this.posY)) {
                    this.addPosY(1);
                }
                break;
        }
    }

    public void onActionChanged(byte newAction) {
    }

    /**
     * Moves one unit per axis per tick, so paths run diagonally: from (0,0) to (3,1) the actor
     * reaches (1,1), (2,1), then (3,1), where it returns to state 1 and action 0.
     */
    protected final void stepMove() {
        // The tick that switches into action 1 only changes the move and returns, so movement
        // starts on the following tick.
        if (this.action != 1) {
            this.onActionChanged((byte) 1);
            return;
        }

        if (this.posX < this.targetX) {
            this.addPosX(1);
            // Facing changes only on horizontal moves; a purely vertical move keeps the last
            // facing.
            this.setFacing((byte) 0);
        } else if (this.posX > this.targetX) {
            this.addPosX(-1);
            this.setFacing((byte) 2);
        }

        if (this.posY < this.targetY) {
            this.addPosY(1);
        } else if (this.posY > this.targetY) {
            this.addPosY(-1);
        }

        if (this.posX == this.targetX && this.posY == this.targetY) {
            this.state = 1;
            this.onActionChanged((byte) 0);
        }

        this.advanceFrame();
    }

    /**
     * Plays action 35 through once: the frame advances before the check, so the tick that reaches
     * the last frame also ends the move.
     */
    protected final void stepDefend() {
        if (this.action == 35) {
            this.advanceFrame();

            int lastFrame = this.getAnim().getFrameCount() - 1;
            if (this.frameIndex == lastFrame) {
                this.state = 1;
                this.onActionChanged((byte) 0);
            }
        } else {
            this.onActionChanged((byte) 35);
        }
    }

    /**
     * The last frame is checked before advancing, so it stays on screen for one tick before the
     * actor returns to state 1 with action 0; action 0 itself does nothing here.
     */
    protected void stepAction() {
        if (this.action != 0) {
            int lastFrame = this.getAnim().getFrameCount() - 1;
            if (this.frameIndex == lastFrame) {
                this.setState(1);
                this.onActionChanged((byte) 0);
                return;
            }

            this.advanceFrame();
        }
    }

    /**
     * Keeps action 0 playing; reaching the last frame sets state 1, yet the frame still advances
     * and wraps to 0.
     */
    protected final void stepLoop() {
        if (this.action != 0) {
            this.onActionChanged((byte) 0);
        } else {
            int lastFrame = this.getAnim().getFrameCount() - 1;
            if (this.frameIndex == lastFrame) {
                this.state = 1;
            }
            this.advanceFrame();
        }
    }

    public final boolean isBusy() {
        return this.busy;
    }

    /**
     * Only one effect at a time: a request while busy is dropped. Type 0 is anchored at the
     * world's spawn point, types 1 and 2 at the actor's position with its current facing.
     */
    protected final void startEffect(int type) {
        if (this.busy) {
            return;
        }
        this.busy = true;

        // Type 0 does not set effectDirection, so it keeps whatever direction the previous effect
        // left.
        switch (type) {
            case 0:
                this.effectX = this.world.state.spawnX;
                this.effectY = this.world.state.spawnY;
                break;
            case 1:
                this.effectX = this.posX;
                this.effectY = this.posY;
                this.effectDirection = this.facing;
                break;
            case 2:
                this.effectX = this.posX;
                this.effectY = this.posY;
                this.effectDirection = this.facing;
                break;
        }

        // The drawing position is the screen position at the moment the effect starts; later moves
        // of the actor do not shift it.
        savedX = screenX;
        savedY = screenY;
        pendingKind = (byte) type;
    }

    /**
     * The frame reset here is followed by effectPending, so the next updateEffect also stays on
     * frame 0 instead of moving to frame 1.
     */
    public final void setEffectId(int id) {
        this.effectPending = true;
        this.effectId = (byte) id;
        this.effectFrame = 0;
    }

    /**
     * Repositions the effect sprite and reapplies its row, frame and direction at once.
     */
    public final void setEffectPos(int x, int y) {
        savedX = x;
        savedY = y;
        getEffectSprite().setPosition(x, y);
        drawEffect();
    }

    public final int getEffectX() {
        return this.effectX;
    }

    public final int getEffectY() {
        return this.effectY;
    }

    public final Animation getEffectSprite() {
        return this.world.getEffectAnimation(this.typeId);
    }

    /**
     * The modulo keeps the frame within the effect sprite's current row, wrapping to 0 after the
     * last frame.
     */
    private void updateEffect() {
        if (this.effectPending) {
            this.effectPending = false;
            this.effectFrame = 0;
        } else {
            this.effectFrame++;
        }
        this.effectFrame = (byte) (this.effectFrame % this.getEffectSprite().getFrameCount());
    }

    /**
     * Any effectDirection other than 0 is drawn as direction 2.
     */
    private void drawEffect() {
        this.getEffectSprite().setAction(this.effectId);
        this.getEffectSprite().setFrame(this.effectFrame);
        this.getEffectSprite().setPosition(this.savedX, this.savedY);
        if (this.effectDirection == 0) {
            this.getEffectSprite().setDirection((byte) 0);
        } else {
            this.getEffectSprite().setDirection((byte) 2);
        }
    }

    /**
     * Each kind ends when effectFrame reaches the effect sprite's last frame, checked before
     * advancing, so the last frame is shown for one tick before busy clears.
     */
    public final void stepEffect() {
        switch (pendingKind) {
            case 0:
                if (effectFrame >= (getEffectSprite().getFrameCount() - 1)) {
                    this.busy = false;
                    return;
                }
                updateEffect();
                break;
            case 1:
                // Kind 1 shifts effectX by 2 per tick in its captured direction, then falls into
                // the same end check as kind 2.
                if (this.effectDirection == 0) {
                    this.effectX += 2;
                } else {
                    this.effectX -= 2;
                }
                // falls through
            case 2:
                if (this.effectFrame >= (this.getEffectSprite().getFrameCount() - 1)) {
                    this.busy = false;
                    return;
                }
                updateEffect();
                break;
            case 3:
                if (this.effectFrame >= (this.getEffectSprite().getFrameCount() - 1)) {
                    this.busy = false;
                    return;
                }
                updateEffect();
                break;
        }
    }
}
