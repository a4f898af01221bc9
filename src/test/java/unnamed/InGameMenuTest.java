/*
 * Drives the StartMenu that the left soft key opens over a started game whose enemies are parked
 * away from the hero. open presses DOWN row times from the top. playing counts the game as back in
 * play when currentScreen is a KeyHandler. Going by the asserts after FIRE, row 0 is the shop, 1
 * resumes, 2 restarts, 3 toggles music, 4 saves and 5 goes to the main menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class InGameMenuTest {
   static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
   private GameMain game;

   @Before
   public void setUp() {
      game = Harness.parkedGame();
   }

   /** Opens the menu with the soft key and presses down to the row. */
   private StartMenu open(int row) {
      game.keyPressed(LEFT_SOFT);
      for (int i = 0; i < row; ++i) {
         game.keyPressed(DOWN);
      }
      return (StartMenu) game.currentScreen;
   }

   private boolean playing() {
      return game.currentScreen instanceof KeyHandler;
   }

   @Test
   public void softKeyOpensRowsWrapBackAndRowOneResume() {
      open(0);
      assertEquals(0, game.getState());
      // UP from row 0 wraps to the last row, 5, and DOWN wraps back to 0.
      game.keyPressed(UP);
      assertEquals(5, game.getState());
      game.keyPressed(DOWN);
      assertEquals(0, game.getState());
      game.keyPressed(RIGHT_SOFT);
      assertTrue(playing());
      open(1);
      game.keyPressed(FIRE);
      assertTrue(playing());
   }

   @Test
   public void saveThenRestartThenMainMenu() {
      game.player.levelUp();
      GameCanvas.stats[0] = 1;
      open(4);
      game.keyPressed(FIRE);
      assertTrue(playing());
      // Saving stores the level raised by levelUp, 2, first in the int array, and stage 1 in the
      // stats.
      assertEquals(2, game.canvas.loadIntArray()[0]);
      assertTrue(game.canvas.loadStats());
      assertEquals(1, GameCanvas.stats[0]);

      open(2);
      game.keyPressed(FIRE);
      final Screen restarted = Harness.scene();
      assertTrue(restarted instanceof GameMain && restarted != game);
      // Restart builds a new GameMain and resets the stage to 0. Its five enemies appear only
      // later, so the test waits for them.
      assertTrue(Harness.waitFor(() -> ((GameMain) restarted).enemies.length == 5));
      assertEquals(0, GameCanvas.stats[0]);
      assertEquals(1, ((GameMain) restarted).player.getLevel());

      game = (GameMain) restarted;
      open(5);
      game.keyPressed(FIRE);
      assertTrue(Harness.scene() instanceof MenuScreen);
   }

   @Test
   public void rowThreeTogglesTheMusic() {
      boolean music = game.canvas.getMusicPlaying();
      open(3);
      game.keyPressed(FIRE);
      game.keyPressed(FIRE);
      assertEquals(!music, game.canvas.getMusicPlaying());
      game.keyPressed(FIRE);
      assertEquals(music, game.canvas.getMusicPlaying());
   }

   @Test
   public void shopOpensOnlyUnboughtRowsAndHandsOnToPayScreen() {
      StartMenu menu = open(0);
      game.keyPressed(FIRE);
      assertEquals(1, Harness.get(menu, "state"));
      // With skill 1 marked bought, FIRE on row 1 leaves subState at 0 while row 2 opens subState
      // 3. After backing out, two FIREs hand over to a PayScreen with purchaseType 3.
      GameCanvas.skills[1] = 2;
      game.keyPressed(DOWN);
      game.keyPressed(FIRE);
      assertEquals(0, Harness.get(menu, "subState"));
      game.keyPressed(DOWN);
      game.keyPressed(FIRE);
      assertEquals(3, Harness.get(menu, "subState"));
      game.keyPressed(RIGHT_SOFT);
      assertEquals(0, Harness.get(menu, "subState"));
      game.keyPressed(FIRE);
      game.keyPressed(FIRE);
      assertEquals(3, Harness.get(game.currentScreen, "purchaseType"));
   }
}
