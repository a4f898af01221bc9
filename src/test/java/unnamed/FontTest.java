/*
 * Renders text, the help page and the in-game shop into off-screen images on a black background,
 * then checks where the lit pixels fall. blank makes the black canvas, count tallies the pixels of
 * one RGB value in a rectangle, and each test runs after Harness.fresh has reset the shared canvas
 * and static game state.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class FontTest {
   /** How many pixels of the colour lie in the rectangle. */
   static int count(Image image, int x, int y, int w, int h, int color) {
      int[] rgb = new int[w * h];
      image.getRGB(rgb, 0, w, x, y, w, h);
      int n = 0;
      for (int i = 0; i < rgb.length; ++i) {
         // Masking with 16777215 keeps the low 24 RGB bits, so the alpha byte that getRGB returns
         // cannot stop a match; for example, 0xFFFFFFFF masks to 16777215.
         if ((rgb[i] & 16777215) == color) {
            ++n;
         }
      }
      return n;
   }

   static Image blank(int w, int h) {
      Image image = Image.createImage(w, h);
      Graphics g = image.getGraphics();
      g.setColor(0);
      g.fillRect(0, 0, w, h);
      return image;
   }

   @Before
   public void setUp() {
      Harness.fresh();
   }

   @Test
   public void glyphsAreDrawnWhereTheTextIsAndNotBeside() {
      Image image = blank(48, 24);
      // Two glyphs are drawn at x 24, y 6 with anchor argument 1. The asserts expect one 12-pixel
      // cell at 12..24 and one at 24..36, rows 6..18, with both side columns and the strip below y
      // 18 left black.
      Harness.canvas().fontRenderer.drawStringAligned(image.getGraphics(), "方5", 24, 6, 1);
      assertTrue(count(image, 12, 6, 12, 12, 16777215) > 10);
      assertTrue(count(image, 24, 6, 12, 12, 16777215) > 5);
      assertEquals(0, count(image, 0, 0, 12, 24, 16777215) + count(image, 36, 0, 12, 24, 16777215));
      assertEquals(0, count(image, 0, 18, 48, 6, 16777215));
   }

   @Test
   public void helpLinesAndShopRowsAreDrawn() {
      Image image = blank(240, 320);
      Harness.canvas().drawHelp(image.getGraphics());
      for (int i = 0; i < 9; ++i) {
         assertTrue("line " + i, count(image, 16, 40 + i * 18, 200, 12, 16777215) > 20);
      }

      GameMain game = Harness.game();
      // Marks skill 1 as bought before opening the shop with -6 and -5 (the codes the other tests
      // call LEFT_SOFT and FIRE). Row 1 is then expected in colour 986895, row 0 in 65280 and rows
      // 2 to 4 in white.
      GameCanvas.skills[1] = 2;
      game.keyPressed(-6);
      game.keyPressed(-5);
      image = blank(240, 320);
      game.currentScreen.paint(image.getGraphics());
      assertTrue(count(image, 28, 110, 184, 12, 65280) > 20);
      assertTrue(count(image, 28, 130, 184, 12, 986895) > 20);
      for (int row = 2; row < 5; ++row) {
         assertTrue(count(image, 28, 110 + row * 20, 184, 12, 16777215) > 20);
      }
   }
}
