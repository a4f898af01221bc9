/*
 * Draws text through a FontData that the constructor loads from "/test.fon" and then gives the
 * "/u2gb.table" resource. Every drawing method first sets the Graphics colour, then hands the
 * string to font.drawText with 0 as the last argument. Only drawStringColored takes a caller's
 * colour; the other methods use 16777215 (0xFFFFFF, white). drawString and drawTwoLineText go
 * through drawFontString, and drawStringAligned goes through drawStringColored, which shifts the
 * start point by an anchor code. A null string changes the colour and draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FontRenderer {
   private FontData font;
   private int secondLineY = 286;
   private int secondLineX = 15;
   private int spacing = 0;
   private int textWidth = 210;
   private int textHeight = 320;
   private static int fontSize = 16;

   /**
    * loadTable is called on the instance that load returned, so the font has to load before its
    * table can be attached.
    */
   public FontRenderer() {
      this.font = FontData.load("/test.fon");
      this.font.loadTable("/u2gb.table");
   }

   public final void drawString(Graphics g, String text, int x, int y) {
      if (g.getColor() != 16777215) {
         g.setColor(16777215);
      }

      if (text != null) {
         // The width passed on is fixed at 150, not textWidth; textHeight is passed, but
         // drawFontString does not forward its height argument to drawText.
         this.drawFontString(g, text, x, y, 150, this.textHeight);
      }

   }

   public final void drawStringAligned(Graphics g, String text, int x, int y, int anchor) {
      this.drawStringColored(g, text, x, y, anchor, 16777215);
   }

   public final void drawStringColored(Graphics g, String text, int x, int y, int anchor, int color) {
      if (g.getColor() != color) {
         g.setColor(color);
      }

      if (text != null) {
         int offsetX = 0;
         int offsetY = 0;
         int length = text.length();
         // Offsets grow with the character count, 6 or 12 pixels per character on each axis, and
         // the vertical shift scales with length too. For example, "ABCD" with anchor 4 gives
         // offsets of -24 and -24. Anchors 6, 7 and 8 give the same shift, and any code outside 0
         // to 8 leaves both offsets at 0.
         switch(anchor) {
         case 0:
            offsetX = 0;
            offsetY = 0;
            break;
         case 1:
            offsetX = length * -6;
            offsetY = 0;
            break;
         case 2:
            offsetX = length * -12;
            offsetY = 0;
            break;
         case 3:
            offsetX = 0;
            offsetY = length * -6;
            break;
         case 4:
            offsetX = length * -6;
            offsetY = length * -6;
            break;
         case 5:
            offsetX = length * -12;
            offsetY = length * -6;
            break;
         case 6:
         case 7:
         case 8:
            offsetX = length * -12;
            offsetY = length * -12;
            break;
         default:
            break;
         }

         this.font.drawText(g, text, x + offsetX, y + offsetY, this.textWidth, 0);
      }

   }

   public final void drawFontString(Graphics g, String text, int x, int y, int width, int height) {
      if (g.getColor() != 16777215) {
         g.setColor(16777215);
      }

      if (text != null) {
         this.font.drawText(g, text, x, y, width, 0);
      }

   }

   public final void drawTwoLineText(Graphics g, String text) {
      if (g.getColor() != 16777215) {
         g.setColor(16777215);
      }

      if (text != null) {
         // The string needs at least two characters, or substring throws
         // StringIndexOutOfBoundsException. The first two characters are drawn at (9, 266) and the
         // rest at (secondLineX, secondLineY), which start as (15, 286).
         String head = text.substring(0, 2);
         this.drawFontString(g, head, 9, 266, this.textWidth, this.textHeight);
         text = text.substring(2, text.length());
         this.drawFontString(g, text, this.secondLineX, this.secondLineY, this.textWidth, this.textHeight);
      }

   }
}
