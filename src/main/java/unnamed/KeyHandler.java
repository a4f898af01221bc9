/*
 * Turns key presses into changes to GameMain.state: phase, facing, combo selection and potion use.
 * It also records held direction keys in game.keyStates. Presses count only while state.getMode()
 * is 0, and their effect depends on the current phase: 0, 1, 2, 7, 8, 9 or 10, with any other
 * phase ignoring them. keyStates[0] holds 2 for key 2 and 1 for key 1. keyStates[1] holds 2 for
 * key 8 and 1 for key 4. keyReleased clears a slot only while it still holds the released key's
 * value. update, paint and onEvent do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class KeyHandler implements Screen {
   private GameMain game;

   public KeyHandler(GameMain game) {
      this.game = game;
   }

   public final void update() {
   }

   public final void paint(Graphics g) {
   }

   public final void onEvent(int event) {
   }

   public final void keyPressed(int key) {
      // In any other mode, every press is ignored, including the potion and skill keys.
      if (this.game.state.getMode() == 0) {
         switch(this.game.state.phase) {
         case 0:
            // Keys 1 and 2 record the key in keyStates[0] and move to phase 2, the same as in
            // phase 1.
            if (key == 2) {
               if (this.game.keyStates[0] != 2) {
                  this.game.keyStates[0] = 2;
               }

               this.game.state.setPhase((byte)2);
            } else if (key == 1) {
               if (this.game.keyStates[0] != 1) {
                  this.game.keyStates[0] = 1;
               }

               this.game.state.setPhase((byte)2);
            }

            // This chain is separate from the key 1/2 test above, but a key matches only one
            // value, so only one of the two acts. In phase 0, key 8 with facing 2 only turns the
            // hero to facing 0; phase 1 also sets keyStates and phase in that case.
            if (key == 8) {
               if (this.game.state.facing == 2) {
                  this.game.state.setFacing((byte)0);
               } else {
                  if (this.game.keyStates[1] != 2) {
                     this.game.keyStates[1] = 2;
                  }

                  this.game.state.setPhase((byte)2);
               }
            } else if (key == 4) {
               if (this.game.state.facing == 0) {
                  this.game.state.setFacing((byte)2);
               } else {
                  if (this.game.keyStates[1] != 1) {
                     this.game.keyStates[1] = 1;
                  }

                  this.game.state.setPhase((byte)2);
               }
            } else if (key == 32) {
               // Keys 32, 64, 128 and 256 map to skill slots 1 to 4. When canUse accepts the slot,
               // the phase becomes that slot's skillId, so the skill id is used directly as a
               // phase number.
               if (this.game.state.canUse(this.game.state.skillSlot1)) {
                  this.game.state.setPhase(this.game.state.skillId1);
               }
            } else if (key == 64) {
               if (this.game.state.canUse(this.game.state.skillSlot2)) {
                  this.game.state.setPhase(this.game.state.skillId2);
               }
            } else if (key == 128) {
               if (this.game.state.canUse(this.game.state.skillSlot3)) {
                  this.game.state.setPhase(this.game.state.skillId3);
               }
            } else if (key == 256) {
               if (this.game.state.canUse(this.game.state.skillSlot4)) {
                  this.game.state.setPhase(this.game.state.skillId4);
               }
            } else if (key == 262144) {
               if (this.game.state.phase != 7) {
                  this.game.state.setPhase((byte)7);
               }
            } else if (key == 16) {
               // Switching between comboA and comboB here requires canAfford(10). Phases 7 to 10
               // switch with key 512 without that check.
               if (this.game.state.activeCombo == this.game.state.comboA) {
                  if (this.game.state.canAfford(10)) {
                     this.game.state.activeCombo = this.game.state.comboB;
                     this.game.state.setPhase((byte)7);
                  }
               } else if (this.game.state.canAfford(10)) {
                  this.game.state.activeCombo = this.game.state.comboA;
                  this.game.state.setPhase((byte)7);
               }
            } else if (key == 512) {
               // In phases 0, 1 and 2, key 512 uses a life potion; in phases 7 to 10 the same key
               // switches combos.
               this.game.state.useLifePotion();
            } else if (key == 1024) {
               this.game.state.useMagicPotion();
            }

            // Only phase 0 passes the key on to game.handleKey, and it returns here; the other
            // phases break out without calling it.
            this.game.handleKey(key);
            return;
         // Phase 1 matches phase 0 except that key 16 has no combo switch and the key is not
         // passed to handleKey.
         case 1:
            if (key == 2) {
               if (this.game.keyStates[0] != 2) {
                  this.game.keyStates[0] = 2;
               }

               this.game.state.setPhase((byte)2);
            } else if (key == 1) {
               if (this.game.keyStates[0] != 1) {
                  this.game.keyStates[0] = 1;
               }

               this.game.state.setPhase((byte)2);
            }

            if (key == 8) {
               if (this.game.state.facing == 2) {
                  this.game.state.setFacing((byte)0);
               }

               if (this.game.keyStates[1] != 2) {
                  this.game.keyStates[1] = 2;
               }

               this.game.state.setPhase((byte)2);
            } else if (key == 4) {
               if (this.game.state.facing == 0) {
                  this.game.state.setFacing((byte)2);
               }

               if (this.game.keyStates[1] != 1) {
                  this.game.keyStates[1] = 1;
               }

               this.game.state.setPhase((byte)2);
            } else if (key == 32) {
               if (this.game.state.canUse(this.game.state.skillSlot1)) {
                  this.game.state.setPhase(this.game.state.skillId1);
               }
            } else if (key == 64) {
               if (this.game.state.canUse(this.game.state.skillSlot2)) {
                  this.game.state.setPhase(this.game.state.skillId2);
               }
            } else if (key == 128) {
               if (this.game.state.canUse(this.game.state.skillSlot3)) {
                  this.game.state.setPhase(this.game.state.skillId3);
               }
            } else if (key == 256) {
               if (this.game.state.canUse(this.game.state.skillSlot4)) {
                  this.game.state.setPhase(this.game.state.skillId4);
               }
            } else if (key == 262144) {
               if (this.game.state.phase != 7) {
                  this.game.state.setPhase((byte)7);
               }
            } else if (key == 512) {
               this.game.state.useLifePotion();
            } else if (key == 1024) {
               this.game.state.useMagicPotion();
            }
            break;
         // Keys 1 and 2 only record keyStates[0] here, with no phase change, unlike phases 0 and
         // 1.
         case 2:
            if (key == 2) {
               if (this.game.keyStates[0] != 2) {
                  this.game.keyStates[0] = 2;
               }
            } else if (key == 1) {
               if (this.game.keyStates[0] != 1) {
                  this.game.keyStates[0] = 1;
               }
            } else {
               // In phase 2, direction keys turn the hero and record keyStates but never change
               // phase. They return early.
               if (key == 8) {
                  if (this.game.state.facing == 2) {
                     this.game.state.setFacing((byte)0);
                  }

                  if (this.game.keyStates[1] != 2) {
                     this.game.keyStates[1] = 2;
                  }

                  return;
               }

               if (key == 4) {
                  if (this.game.state.facing == 0) {
                     this.game.state.setFacing((byte)2);
                  }

                  if (this.game.keyStates[1] != 1) {
                     this.game.keyStates[1] = 1;
                  }

                  return;
               }

               if (key == 32) {
                  if (this.game.state.canUse(this.game.state.skillSlot1)) {
                     this.game.state.setPhase(this.game.state.skillId1);
                  }
               } else if (key == 64) {
                  if (this.game.state.canUse(this.game.state.skillSlot2)) {
                     this.game.state.setPhase(this.game.state.skillId2);
                  }
               } else if (key == 128) {
                  if (this.game.state.canUse(this.game.state.skillSlot3)) {
                     this.game.state.setPhase(this.game.state.skillId3);
                  }
               } else if (key == 256) {
                  if (this.game.state.canUse(this.game.state.skillSlot4)) {
                     this.game.state.setPhase(this.game.state.skillId4);
                  }
               } else if (key == 262144) {
                  if (this.game.state.phase != 29) {
                     this.game.state.setPhase((byte)29);
                  }
               } else if (key == 512) {
                  this.game.state.useLifePotion();
               } else if (key == 1024) {
                  this.game.state.useMagicPotion();
               }
            }
            break;
         // Unlike phases 8 to 10, this key moves to phase 8 without checking the selection or
         // attackHit.
         case 7:
            if (key == 262144) {
               this.game.state.setPhase((byte)8);
            } else if (key == 512) {
               // Switching combos resets the phase to 7, so a partly entered combo starts over
               // with the other sequence.
               if (this.game.state.activeCombo == this.game.state.comboA) {
                  this.game.state.activeCombo = this.game.state.comboB;
                  this.game.state.setPhase((byte)7);
               } else {
                  this.game.state.activeCombo = this.game.state.comboA;
                  this.game.state.setPhase((byte)7);
               }
            }
            break;
         case 8:
            if (key == 262144) {
               // Phases 8, 9 and 10 advance only when the selection equals activeCombo[1], [2] and
               // [3] in turn and attackHit is set. The chain runs 8 to 9 to 10 to 11, so activeCombo
               // needs at least four entries.
               if (this.game.state.getSelection() == this.game.state.activeCombo[1] && this.game.state.attackHit) {
                  this.game.state.setPhase((byte)9);
               }
            } else if (key == 512) {
               if (this.game.state.activeCombo == this.game.state.comboA) {
                  this.game.state.activeCombo = this.game.state.comboB;
                  this.game.state.setPhase((byte)7);
               } else {
                  this.game.state.activeCombo = this.game.state.comboA;
                  this.game.state.setPhase((byte)7);
               }
            }
            break;
         case 9:
            if (key == 262144) {
               // Same test as phase 8, one step further along the sequence: a match with
               // activeCombo[2] and a hit moves on to phase 10.
               if (this.game.state.getSelection() == this.game.state.activeCombo[2] && this.game.state.attackHit) {
                  this.game.state.setPhase((byte)10);
               }
            } else if (key == 512) {
               if (this.game.state.activeCombo == this.game.state.comboA) {
                  this.game.state.activeCombo = this.game.state.comboB;
                  this.game.state.setPhase((byte)7);
               } else {
                  this.game.state.activeCombo = this.game.state.comboA;
                  this.game.state.setPhase((byte)7);
               }
            }
            break;
         case 10:
            if (key == 262144) {
               // Last step of the chain; a match with activeCombo[3] and a hit moves to phase 11,
               // where this handler reacts to no keys.
               if (this.game.state.getSelection() == this.game.state.activeCombo[3] && this.game.state.attackHit) {
                  this.game.state.setPhase((byte)11);
               }
            } else if (key == 512) {
               if (this.game.state.activeCombo == this.game.state.comboA) {
                  this.game.state.activeCombo = this.game.state.comboB;
                  this.game.state.setPhase((byte)7);
               } else {
                  this.game.state.activeCombo = this.game.state.comboA;
                  this.game.state.setPhase((byte)7);
               }
            }
         }
      }

   }

   /**
    * Runs in every mode and phase. For example, pressing 2 then 1 leaves keyStates[0] at 1.
    * Releasing 2 then leaves it at 1, and releasing 1 clears it to 0.
    */
   public final void keyReleased(int key) {
      switch(key) {
      case 1:
         if (this.game.keyStates[0] == 1) {
            this.game.keyStates[0] = 0;
         }
         break;
      case 2:
         if (this.game.keyStates[0] == 2) {
            this.game.keyStates[0] = 0;
         }
         break;
      case 4:
         if (this.game.keyStates[1] == 1) {
            this.game.keyStates[1] = 0;
         }
         break;
      case 8:
         if (this.game.keyStates[1] == 2) {
            this.game.keyStates[1] = 0;
         }
      }

   }
}
