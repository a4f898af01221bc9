package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * A 12x12 one-bit bitmap font. The glyph file holds 24 bytes a glyph (12 rows of two bytes, the
 * high bit leftmost); the table file holds the character of each glyph as a big-endian 16-bit
 * code, in ascending order, so glyph i draws table entry i.
 */
public final class FontData {
   private static final int SIZE = 12;
   private byte[] glyphs;
   private char[] table = new char[0];

   public static FontData load(String path) {
      FontData font = new FontData();
      font.glyphs = readAll(path);
      return font;
   }

   public final void loadTable(String path) {
      byte[] data = readAll(path);
      this.table = new char[data.length / 2];
      for (int i = 0; i < this.table.length; ++i) {
         this.table[i] = (char) ((data[i * 2] & 255) << 8 | data[i * 2 + 1] & 255);
      }
   }

   private static byte[] readAll(String path) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
         InputStream in = FontData.class.getResourceAsStream(path);
         byte[] buffer = new byte[1024];
         int n;
         while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
         }
         in.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return out.toByteArray();
   }

   private int glyphOf(char c) {
      int low = 0;
      int high = this.table.length - 1;
      while (low <= high) {
         int mid = (low + high) >> 1;
         if (this.table[mid] < c) {
            low = mid + 1;
         } else if (this.table[mid] > c) {
            high = mid - 1;
         } else {
            return mid;
         }
      }
      return -1;
   }

   /**
    * Draws each glyph in the current colour, 12 px plus gap apart, starting a new line when the
    * next glyph would pass x + width. Characters without a glyph leave a blank cell.
    */
   public final void drawText(Graphics g, String text, int x, int y, int width, int gap) {
      int cx = x;
      int cy = y;
      for (int i = 0; i < text.length(); ++i) {
         if (cx + SIZE > x + width && cx > x) {
            cx = x;
            cy += SIZE + gap;
         }
         int glyph = this.glyphOf(text.charAt(i));
         if (glyph >= 0) {
            this.drawGlyph(g, glyph * SIZE * 2, cx, cy);
         }
         cx += SIZE + gap;
      }
   }

   // Draws each row's runs of set pixels as one line.
   private void drawGlyph(Graphics g, int offset, int x, int y) {
      for (int row = 0; row < SIZE; ++row) {
         int bits = (this.glyphs[offset + row * 2] & 255) << 8 | this.glyphs[offset + row * 2 + 1] & 255;
         int start = -1;
         for (int col = 0; col <= SIZE; ++col) {
            boolean set = col < SIZE && (bits & 32768 >> col) != 0;
            if (set && start < 0) {
               start = col;
            } else if (!set && start >= 0) {
               g.drawLine(x + start, y + row, x + col - 1, y + row);
               start = -1;
            }
         }
      }
   }
}
