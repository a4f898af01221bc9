/*
 * Plays a started game with parked enemies through number-pad key codes and checks the hero's
 * phases, combat and rewards. game.state.phase reads 0 when idle, 2 while walking, 7 after a combo
 * switch, and 8 and 9 for combo steps. beside puts an enemy on the hero's line, and settle ticks
 * for up to 100 updates until the phase is 0 again.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {
   static final int KEY_1 = 49, KEY_3 = 51, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_0 = 48, STAR = 42, POUND = 35;
   private GameMain game;

   @Before
   public void setUp() {
      game = Harness.parkedGame();
   }

   /** Puts enemy i dx pixels beside the hero, on its line. */
   static Actor beside(GameMain game, int i, int dx) {
      Actor e = game.enemies[i];
      e.setPositions(0, 0, game.player.getPosX() + dx, game.player.getPosY());
      return e;
   }

   /** Ticks until the hero's action has played out and the hero is idle again. */
   static void settle(GameMain game) {
      for (int i = 0; i < 100 && game.state.phase != 0; ++i) {
         game.update();
      }
      assertEquals(0, game.state.phase);
   }

   @Test
   public void walkTurnAndStayInTheField() {
      int x = game.player.getPosX();
      game.keyPressed(KEY_6);
      assertEquals(2, game.state.phase);
      // Five ticks move the hero 10 pixels, 2 per tick.
      Harness.tick(game, 5);
      assertEquals(x + 10, game.player.getPosX());
      game.keyReleased(KEY_6);
      game.update();
      assertEquals(0, game.state.phase);

      game.keyPressed(KEY_4);
      game.keyReleased(KEY_4);
      assertEquals(2, game.state.facing);
      assertEquals(0, game.state.phase);

      // From x 22, walking left stops at 20, so 20 is the field's left limit.
      game.player.setPosX(22);
      game.keyPressed(KEY_4);
      Harness.tick(game, 10);
      assertEquals(20, game.player.getPosX());
   }

   @Test
   public void eachComboStepNeedsTheStepBeforeToHit() {
      beside(game, 0, 20).setHealth(100000);
      game.keyPressed(KEY_5);
      game.keyPressed(KEY_5);
      assertEquals(8, game.state.phase);
      // Waits for the second combo step to hit the high-health enemy, because only a hit lets the
      // third KEY_5 advance to phase 9.
      for (int i = 0; i < 40 && !(game.state.attackHit && game.state.getSelection() == game.state.comboA[1]); ++i) {
         game.update();
      }
      game.keyPressed(KEY_5);
      assertEquals(9, game.state.phase);
      settle(game);

      // With the enemy parked, the second step misses, so the next KEY_5 starts over at phase 8.
      Harness.park(game);
      game.keyPressed(KEY_5);
      game.keyPressed(KEY_5);
      for (int i = 0; i < 40 && game.state.getSelection() != game.state.comboA[1]; ++i) {
         game.update();
      }
      Harness.tick(game, 6);
      assertFalse(game.state.attackHit);
      game.keyPressed(KEY_5);
      assertEquals(8, game.state.phase);
   }

   @Test
   public void magicCostsPointsAndIsRefusedWithoutThem() {
      game.keyPressed(KEY_1);
      assertEquals(game.state.skillId1, game.state.phase);
      // KEY_1 enters the skillId1 phase and leaves 90 magic. With 5 magic, KEY_3 is refused and
      // nothing is spent.
      assertEquals(90, game.player.magic);
      settle(game);
      game.player.magic = 5;
      game.keyPressed(KEY_3);
      assertEquals(0, game.state.phase);
      assertEquals(5, game.player.magic);
   }

   @Test
   public void zeroSwitchesTheComboForTenPoints() {
      game.keyPressed(KEY_0);
      assertSame(game.state.comboB, game.state.activeCombo);
      assertEquals(90, game.player.magic);
      assertEquals(7, game.state.phase);
   }

   @Test
   public void potionsRestoreLifeAndMagicWhileHeld() {
      game.player.setHealth(100);
      game.player.magic = 0;
      // From 100 health and 0 magic, STAR and POUND each restore 50, leaving 2 of item 35. With
      // item 39 empty and one item 42, POUND fills magic to maxMagic, and the next POUND uses up
      // item 42.
      game.keyPressed(STAR);
      game.keyPressed(POUND);
      assertEquals(150, game.player.getHealth());
      assertEquals(50, game.player.magic);
      assertEquals(2, game.player.items[35]);
      game.player.items[39] = 0;
      game.player.items[42] = 1;
      game.keyPressed(POUND);
      assertEquals(game.player.maxMagic, game.player.magic);
      game.keyPressed(POUND);
      assertEquals(0, game.player.items[42]);
   }

   @Test
   public void enemiesFightBack() {
      int life = game.player.getHealth();
      // Puts the enemy back beside the hero before every tick, for up to 3000 ticks, until its
      // attack lowers the hero's health.
      for (int i = 0; i < 3000 && game.player.getHealth() == life; ++i) {
         beside(game, 0, 20);
         game.update();
      }
      assertTrue(game.player.getHealth() < life);
   }

   @Test
   public void defeatedEnemiesPayTheirRewardTimesTheBoughtDoubles() {
      // With skills 2 and 3 marked bought, the defeated enemy pays twice its reward in gold.
      GameCanvas.skills[2] = 2;
      GameCanvas.skills[3] = 2;
      Actor e = beside(game, 1, 20);
      e.setHealth(1);
      int reward = e.getReward();
      game.keyPressed(KEY_5);
      settle(game);
      assertTrue(e.isFinished());
      assertEquals(2 * reward, game.player.gold);
      // Ten points fill level 1.
      assertEquals(2 * reward, 10);
      assertEquals(2, game.player.getLevel());
   }

   @Test
   public void experienceFillsIntoLevels() {
      // 25 points: 10 fill level 1 and 15 remain toward level 2.
      game.player.addExperience(25);
      assertEquals(2, game.player.getLevel());
      assertEquals(15, game.player.experience);
   }

   @Test
   public void aClearedStageAdvancesAndIsSaved() {
      game.player.gold = 42;
      // Deactivating every enemy clears the stage. One update moves to stage 1 with five level 2
      // enemies and saves both the stats and the hero record, where gold is read at index 4.
      for (int i = 0; i < game.enemies.length; ++i) {
         game.enemies[i].setActive(false);
      }
      game.update();
      assertEquals(1, GameCanvas.stats[0]);
      assertEquals(5, game.enemies.length);
      assertEquals(2, game.enemies[0].getLevel());
      GameCanvas.stats[0] = 0;
      assertTrue(game.canvas.loadStats());
      assertEquals(1, GameCanvas.stats[0]);
      assertEquals(42, game.canvas.loadIntArray()[4]);
   }

   @Test
   public void aBankedReviveBeadBringsTheHeroBack() {
      // A banked item 57 is used without a pay prompt: health returns to getDelay(), the item
      // count drops to 0 and play goes on in a plain KeyHandler.
      game.player.addItem(57);
      game.player.setHealth(0);
      game.update();
      assertEquals(game.player.getDelay(), game.player.getHealth());
      assertEquals(0, game.player.items[57]);
      assertSame(game.currentScreen.getClass(), KeyHandler.class);
   }
}
