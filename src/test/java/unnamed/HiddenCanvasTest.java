/*
 * Checks what happens when the game canvas loses and regains the display, and also tests the pause
 * scene and ChoiceMenu. Hiding the canvas should stop the frame loop and the music and show
 * MenuScreen2. Picking that menu's first row brings the canvas back, paused until a key is
 * pressed. Private fields are read through Harness.get, and waitFor polls for changes made on the
 * emulator's threads.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.Test;

public class HiddenCanvasTest {
   @Test
   public void hidingShowsTheMenuBackShowsPauseAndAKeyResumes() {
      final GameCanvas canvas = Harness.fresh();
      final Display display = Harness.start().display;
      Player music = (Player) Harness.get(canvas, "player");
      canvas.setMusicPlaying(true);
      // Making a Form current hides the canvas; the checks below wait for MenuScreen2 to appear
      // instead of expecting the switch at once.
      display.setCurrent(new Form("other"));
      assertTrue(Harness.waitFor(() -> display.getCurrent() instanceof MenuScreen2));
      assertFalse((Boolean) Harness.get(canvas, "running"));
      assertTrue(music.getState() != Player.STARTED);

      MenuScreen2 menu = (MenuScreen2) display.getCurrent();
      menu.setSelectedIndex(0, true);
      menu.commandAction(List.SELECT_COMMAND, menu);
      assertTrue(Harness.waitFor(() -> display.getCurrent() == canvas));
      assertTrue(Harness.waitFor(() -> (Boolean) Harness.get(canvas, "visible")));
      // The first key after showing only resumes: running and the music come back, but the main
      // menu selection stays at 0 despite DOWN.
      Harness.press(MainMenuTest.DOWN);
      assertTrue((Boolean) Harness.get(canvas, "running"));
      assertEquals(Player.STARTED, music.getState());
      assertEquals((byte) 0, Harness.get(Harness.scene(), "selection"));
      canvas.setMusicPlaying(false);
   }

   @Test
   public void pauseSceneResumesTheSameScene() {
      GameCanvas canvas = Harness.fresh();
      canvas.switchScene(4);
      Screen game = Harness.scene();
      canvas.switchScene(5);
      assertTrue(Harness.scene() instanceof PauseScene);
      Harness.press(MainMenuTest.FIRE);
      assertSame(game, Harness.scene());
      canvas.switchScene(3);
   }

   @Test
   public void choiceMenuKeysAndRender() {
      Harness.fresh();
      ChoiceMenu menu = new ChoiceMenu(Harness.game(), (byte) 0, (byte) 1);
      menu.onKey((byte) 1);
      assertEquals(1, menu.getSelected());
      menu.onKey((byte) 0);
      assertEquals(0, menu.getSelected());
      // Steps key through 3, 6 and 7, because the increment jumps from 3 to 6. Key 0 resets the
      // selection before each one, and each of these keys moves the selection to 1.
      for (byte key = 3; key <= 7; key += key == 3 ? 3 : 1) {
         menu.onKey((byte) 0);
         menu.onKey(key);
         assertEquals(1, menu.getSelected());
      }
      menu.update();
      assertEquals(1, menu.getIndex());
      Image image = Image.createImage(80, 48);
      menu.render(image.getGraphics());
      int[] rgb = new int[2];
      image.getRGB(rgb, 0, 1, 20, 14, 1, 2);
      // After update, the unselected row 0 is expected in 8421504 at y 14 and the selected row 1
      // in 65280 at y 34.
      assertEquals(8421504, rgb[0] & 16777215);
      image.getRGB(rgb, 0, 1, 20, 34, 1, 2);
      assertEquals(65280, rgb[0] & 16777215);
   }
}
