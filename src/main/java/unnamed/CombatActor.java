/*
 * Drives one computer-controlled combat actor, one tick at a time. In states 0 and 1, update runs
 * a per-action state machine in which one-shot animations go back to action 0 on their last frame;
 * states 2 to 5 go to inherited step methods. Every action change passes through onActionChanged,
 * which resets the frame and queues the code translated by mapCode. In state 0 a cooldown spaces
 * out random action picks. stepAction starts effects at fixed frames before handing over to the
 * parent.
 */
package unnamed;

public final class CombatActor extends Actor implements Tickable {
   /**
    * cooldown drops by one on each idle tick in state 0 and is refilled from cooldownReset when it
    * reaches 0. With 20, a new action is rolled every 21st tick: 20 ticks of decrement, then the
    * tick that sees 0.
    */
   private int cooldownReset = 20;
   private int cooldown = 20;

   public CombatActor(byte actorType, GameMain world) {
      super(actorType, world);
   }

   /**
    * Translates an action code into the code given to queueAction. Codes without a case, such as
    * 37 and 40 picked in update, fall to 0, the same as action 0.
    */
   private static byte mapCode(byte code) {
      byte mapped;
      switch(code) {
      case 0:
         mapped = 0;
         break;
      case 1:
         mapped = 1;
         break;
      case 4:
         mapped = 2;
         break;
      case 5:
         mapped = 5;
         break;
      case 6:
         mapped = 6;
         break;
      case 45:
         mapped = 3;
         break;
      case 48:
         mapped = 4;
         break;
      case 52:
         mapped = 7;
         break;
      default:
         mapped = 0;
      }

      return mapped;
   }

   /**
    * queueAction runs only when the translated code differs from the one already queued, so
    * re-entering an action with the same code does not queue it again. frameIndex is set to 0 both
    * before and after that call, so the new action starts at its first frame either way.
    */
   public final void onActionChanged(byte action) {
      this.action = action;
      this.frameIndex = 0;
      if(this.queuedAction != mapCode(action)) {
         this.queueAction(mapCode(action));
         this.frameIndex = 0;
      }

   }

   public final void update() {
      switch(this.state) {
      case 0:
      case 1:
         switch(this.action) {
         case 0:
            boolean ready;
            // Random picks happen only in state 0; in state 1, action 0 only updates and advances
            // frames.
            if(this.state == 0) {
               if(this.cooldown == 0) {
                  this.cooldown = this.cooldownReset;
                  ready = true;
               } else {
                  --this.cooldown;
                  ready = false;
               }

               if(ready) {
                  this.rollAction();
                  // The roll splits 0 to 99 this way: 0-9 gives action 40 (10%), 10-19 action 0
                  // (10%), 20-39 action 1 (20%), and 40-99 action 37 (60%). For example, a roll of
                  // 25 picks action 1.
                  int roll = this.world.randomInt(100);
                  if(roll < 10) {
                     this.onActionChanged((byte)40);
                  } else if(roll < 20) {
                     this.onActionChanged((byte)0);
                  } else if(roll < 40) {
                     this.onActionChanged((byte)1);
                  } else {
                     this.onActionChanged((byte)37);
                  }
               }
            }

            // There is no break here, so action 0 falls into the default branch and also advances
            // its frame.
            this.updateAction();
         default:
            // Any action without its own case, including 37 and 40, simply keeps advancing its
            // animation frames.
            this.advanceFrame();
            break;
         case 1:
            // Plays once: on the last frame it returns to action 0 instead of advancing, and
            // applyRoll runs on every earlier frame.
            if(this.frameIndex == this.getAnim().getFrameCount() - 1) {
               this.onActionChanged((byte)0);
            } else {
               this.applyRoll();
               this.advanceFrame();
            }

            this.updateAction();
            break;
         case 45:
            if(this.frameIndex == this.getAnim().getFrameCount() - 1) {
               this.onActionChanged((byte)0);
            } else {
               this.advanceFrame();
            }

            this.updateAction();
            break;
         case 4:
            // During frames 2 to 4 the actor moves 2 pixels per tick toward its facing (0 moves
            // left, 2 moves right), at most 6 pixels per pass. It moves only while screen x is
            // above 30 on the left or below 210 on the right.
            switch(this.frameIndex) {
            case 2:
            case 3:
            case 4:
               // move only while still inside the horizontal bounds
               if(this.facing == 0) {
                  if(this.getScreenX() > 30) {
                     this.posX -= 2;
                  }
                  break;
               }

               if(this.facing == 2) {
                  if(this.getScreenX() < 210) {
                     this.posX += 2;
                  }
               }
               break;
            default:
               break;
            }

            // When action 4 ends it chains into action 5, which goes back to action 0 at its own
            // last frame.
            if(this.frameIndex == this.getAnim().getFrameCount() - 1) {
               this.onActionChanged((byte)5);
            } else {
               this.advanceFrame();
            }

            this.updateAction();
            break;
         case 5:
            if(this.frameIndex == this.getAnim().getFrameCount() - 1) {
               this.onActionChanged((byte)0);
            } else {
               this.advanceFrame();
            }

            this.updateAction();
            break;
         case 6:
            // Action 6 stops on its last frame and stays there until another onActionChanged call
            // replaces it.
            if(this.frameIndex != this.getAnim().getFrameCount() - 1) {
               this.advanceFrame();
            }

            this.updateAction();
            break;
         case 52:
            this.updateAction();
         }

         this.updateAction();
         break;
      // States 2 to 5 skip the action machine above and are driven entirely by the inherited step
      // methods.
      case 2:
         this.stepMove();
         break;
      case 3:
         this.stepDefend();
         break;
      case 4:
         this.stepAction();
         break;
      case 5:
         this.stepLoop();
      }

      // Runs after whatever the state branch did, on every tick while busy is set, whatever the
      // state.
      if(this.busy) {
         this.stepEffect();
      }

   }

   /**
    * Starts an effect when the animation is on one set frame: frame 7 of action 45 and frame 29 of
    * action 48, each with its own arguments. The parent's step logic then runs as usual.
    */
   protected final void stepAction() {
      switch(this.action) {
      case 45:
         if(this.frameIndex == 7) {
            this.startEffect(2);
            this.setEffectId(0);
         }
         break;
      case 48:
         if(this.frameIndex == 29) {
            this.startEffect(0);
            this.setEffectId(1);
         }
      }

      super.stepAction();
   }

   /**
    * Weighted pick over 0 to 99: below 60 gives action 40 (60%), 60-79 gives action 0 (20%), and
    * 80-99 gives action 1 (20%). A roll of 70, for example, returns 0. The code is only returned;
    * the caller decides whether to apply it.
    */
   public final byte chooseAltAction() {
      byte chosen;
      int roll = this.world.randomInt(100);
      if(roll < 60) {
         chosen = 40;
      } else if(roll < 80) {
         chosen = 0;
      } else {
         chosen = 1;
      }

      return chosen;
   }
}
