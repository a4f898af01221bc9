/*
 * Abstract base for screens: it keeps a few counters, declares the drawing, tick and key hooks
 * that subclasses supply, and offers static helpers. The helpers load images as resources, turn
 * key codes into bit flags, build button animations and draw images mirrored. Mirrored drawing
 * uses many narrow clip windows, and the helper then resets the clip to a fixed full-screen area.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen implements Screen {
   /**
    * These counters start at 0 and no method in this class reads or writes them, so their meaning
    * is set wholly by each subclass.
    */
   protected int state = 0;
   protected int subState = 0;
   protected int delay = 5;

   /**
    * Does nothing by default, so a subclass overrides it only if it reacts to a value.
    */
   public void onValue(int value) {
   }

   /**
    * These four abstract hooks are what every concrete screen must supply: drawing, one step per
    * tick, and the two key events.
    */
   public abstract void paint(Graphics g);

   public abstract void update();

   public abstract void keyReleased(int key);

   public abstract void keyPressed(int key);

   /**
    * Reads the image through this class, so it is found from any thread. Returns null when the
    * image cannot be read, missing file included. The error is only printed, so callers must
    * check for null.
    */
   public static Image loadImage(String path) {
      Image image = null;

      try {
         // A missing resource comes back as null and is turned into an IOException, so the one
         // catch below handles both a missing file and unreadable data.
         InputStream in = BaseScreen.class.getResourceAsStream(path);
         if (in == null) {
            throw new IOException(path + " could not be found.");
         }
         // If createImage throws, image keeps its null value and that null is what the method
         // returns.
         image = Image.createImage(in);
      } catch (IOException e) {
         e.printStackTrace();
      }

      return image;
   }

   /**
    * Each listed code maps to a different power of two, so callers can OR several keys into one
    * mask and test them with AND. Where two cases share a branch, both codes set the same bit: -5
    * and 53 both give 262144. Any unlisted code gives 0, which sets no bit.
    */
   public static int keyToFlag(int keyCode) {
      int flag;
      switch(keyCode) {
      case -7:
         flag = 4096;
         break;
      case -6:
         flag = 2048;
         break;
      case -5:
      case 53:
         flag = 262144;
         break;
      case -4:
      case 54:
         flag = 8;
         break;
      case -3:
      case 52:
         flag = 4;
         break;
      case -2:
      case 56:
         flag = 2;
         break;
      case -1:
      case 50:
         flag = 1;
         break;
      case 35:
         flag = 1024;
         break;
      case 42:
         flag = 512;
         break;
      case 48:
         flag = 16;
         break;
      case 49:
         flag = 32;
         break;
      case 51:
         flag = 64;
         break;
      case 55:
         flag = 128;
         break;
      case 57:
         flag = 256;
         break;
      default:
         flag = 0;
      }

      return flag;
   }

   /**
    * Both button factories only build an Animation from the given name and source (text or image)
    * and copy the active flag onto it.
    */
   public static Animation createTextButton(String name, String source, boolean active) {
      Animation animation = new Animation(name, source);
      animation.active = active;
      return animation;
   }

   public static Animation createImageButton(String name, Image image, boolean active) {
      Animation animation = new Animation(name, image);
      animation.active = active;
      return animation;
   }

   public static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
      g.drawImage(image, x, y, anchor);
   }

   // mode 0: plain, 1: mirrored left to right, column by column, 2: upside down, row by row,
   // 3: both, pixel by pixel
   public static void drawMirrored(Graphics g, Image image, int x, int y, int anchor, int mode) {
      int i;
      switch(mode) {
      case 0:
         g.drawImage(image, x, y, 0);
         break;
      case 1:
         // Each pass clips to one screen column, x+i, and shifts the whole image so that source
         // column w-1-i lands there. With width 10, i=0 draws at x-9, so the clip at x shows
         // column 9; i=9 draws at x+9, showing column 0.
         for(i = 0; i < image.getWidth(); ++i) {
            g.setClip(x + i, y, 1, image.getHeight());
            g.drawImage(image, x - image.getWidth() + i * 2 + 1, y, 0);
         }
         break;
      case 2:
         // Same trick on rows: the one-pixel clip at row y+i shows source row h-1-i.
         for(i = 0; i < image.getHeight(); ++i) {
            g.setClip(x, y + i, image.getWidth(), 1);
            g.drawImage(image, x, y - image.getHeight() + i * 2 + 1, 0);
         }
         break;
      case 3:
         // Clips single pixels, so this mode makes width times height draw calls, while modes 1
         // and 2 make only width or height calls.
         for(i = 0; i < image.getHeight(); ++i) {
            for(int j = 0; j < image.getWidth(); ++j) {
               g.setClip(x + j, y + i, 1, 1);
               g.drawImage(image, x - image.getWidth() + j * 2 + 1, y - image.getHeight() + i * 2 + 1, 0);
            }
         }
         break;
      default:
         break;
      }

      // Runs after every mode, including 0 and unknown modes, so any clip the caller had set
      // before the call is replaced by the fixed 240 by 320 area.
      g.setClip(0, 0, 240, 320);
   }
}
