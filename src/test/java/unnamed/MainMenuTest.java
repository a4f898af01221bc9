/*
 * Checks the main menu scene through keys sent to the canvas, reading its private selection and
 * screen fields. Rows 0 to 6 wrap, FIRE opens the page whose number lands in screen, and
 * RIGHT_SOFT returns to page 0. Save data written through the canvas decides whether New Game asks
 * first and what Continue loads.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;

import org.junit.Before;
import org.junit.Test;

public class MainMenuTest {
   static final int UP = -1, DOWN = -2, FIRE = -5, RIGHT_SOFT = -7;
   private GameCanvas canvas;

   @Before
   public void setUp() {
      canvas = Harness.fresh();
   }

   private Object menu(String field) {
      return Harness.get(Harness.scene(), field);
   }

   @Test
   public void startShowsTheMainMenu() {
      assertSame(canvas, Harness.start().display.getCurrent());
      assertTrue(Harness.scene() instanceof MenuScreen);
   }

   @Test
   public void imagesLoadOnAThreadTheEmulatorDoesNotTieToTheMidlet() throws Exception {
      // As on the frame thread while MainMidlet's constructor runs: no MIDlet is current yet.
      final Image[] images = new Image[2];
      Thread thread = new Thread() {
         public void run() {
            // Clearing the current MIDlet on this thread recreates loading before any MIDlet is
            // registered. The existing path must give an image and the missing one null.
            MIDletBridge.setCurrentMIDlet(null);
            images[0] = BaseScreen.loadImage("/menu/imageMenub.png");
            images[1] = BaseScreen.loadImage("/menu/none.png");
         }
      };
      thread.start();
      thread.join();
      MIDletBridge.setCurrentMIDlet(Harness.start());
      assertNotNull(images[0]);
      assertNull(images[1]);
   }

   @Test
   public void rowsWrapAndEachPageLeavesWithTheRightSoftKey() {
      Harness.press(UP);
      assertEquals((byte) 6, menu("selection"));
      Harness.press(DOWN);
      assertEquals((byte) 0, menu("selection"));
      // Each pair is the number of DOWN presses from row 0 and the page that FIRE should open: row
      // 2 opens page 1, row 4 page 2, row 5 page 3 and row 6 page 4. The UP presses return the
      // selection to 0 for the next pair.
      int[][] pages = {{2, 1}, {4, 2}, {5, 3}, {6, 4}};
      for (int[] page : pages) {
         for (int i = 0; i < page[0]; ++i) {
            Harness.press(DOWN);
         }
         Harness.press(FIRE);
         assertEquals(page[1], menu("screen"));
         Harness.press(RIGHT_SOFT);
         assertEquals(0, menu("screen"));
         for (int i = 0; i < page[0]; ++i) {
            Harness.press(UP);
         }
      }
   }

   @Test
   public void settingsStartAndStopTheMusic() {
      Player player = (Player) Harness.get(canvas, "player");
      // Four DOWNs reach row 4, the first FIRE opens its page and the second turns the music on;
      // one more FIRE turns it off.
      Harness.press(DOWN, DOWN, DOWN, DOWN, FIRE, FIRE);
      assertTrue(canvas.getMusicPlaying());
      assertEquals(Player.STARTED, player.getState());
      Harness.press(FIRE);
      assertFalse(canvas.getMusicPlaying());
      assertTrue(player.getState() != Player.STARTED);
   }

   @Test
   public void continueWithoutSaveShowsTheNoticeAndNewGameStarts() {
      // With no save, row 1 opens notice page 7 and DOWN closes it; UP then FIRE on row 0 starts a
      // new game with the stage still 0.
      Harness.press(DOWN, FIRE);
      assertEquals(7, menu("screen"));
      Harness.press(DOWN);
      assertEquals(0, menu("screen"));
      Harness.press(UP, FIRE);
      assertTrue(Harness.scene() instanceof GameMain);
      assertFalse(canvas.getHasSave());
      assertEquals(0, GameCanvas.stats[0]);
   }

   @Test
   public void newGameAsksBeforeOverwritingAndContinueLoadsTheSave() {
      GameCanvas.stats[0] = 1;
      canvas.saveStats();
      // A 124-int hero record with level 3 at index 0 and gold 77 at index 4. FIRE on row 0 then
      // shows page 8, and RIGHT_SOFT, DOWN, FIRE continue from this save instead.
      int[] hero = new int[124];
      hero[0] = 3;
      hero[4] = 77;
      canvas.saveIntArray(hero);
      GameCanvas.stats[0] = 0;

      Harness.press(FIRE);
      assertEquals(8, menu("screen"));
      Harness.press(RIGHT_SOFT, DOWN, FIRE);
      final GameMain game = (GameMain) Harness.scene();
      assertTrue(Harness.waitFor(() -> game.player.gold == 77));
      assertEquals(3, game.player.getLevel());
      assertEquals(1, GameCanvas.stats[0]);
   }
}
