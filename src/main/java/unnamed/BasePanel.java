package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A panel of rows min..max at a position, drawn in the style's colour; one row is selected and
 * refresh() moves the highlight to it. Subclasses decide which keys select which row.
 */
public abstract class BasePanel {
   protected GameMain game;
   private byte min;
   private byte max;
   private byte selected;
   private int index;
   private int style = 8421504;
   private int x;
   private int y;

   public BasePanel(GameMain game, byte min, byte max) {
      this.game = game;
      this.min = min;
      this.max = max;
      this.selected = min;
      this.index = min;
   }

   public final byte getSelected() {
      return this.selected;
   }

   public final void select(byte row) {
      this.selected = row;
   }

   public final void refresh() {
      this.index = this.selected;
   }

   public final void render(Graphics g) {
      this.game.drawPanel(g, this.x, this.y, 80, this.getCount() * 20 + 8);
      for (int row = 0; row < this.getCount(); ++row) {
         g.setColor(row + this.min == this.index ? 65280 : this.style);
         g.fillRect(this.x + 6, this.y + 6 + row * 20, 68, 16);
      }
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public final int getIndex() {
      return this.index;
   }

   public final void setStyle(int style) {
      this.style = style;
   }

   public final int getCount() {
      return this.max - this.min + 1;
   }

   public final void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final byte getMin() {
      return this.min;
   }

   public final byte getMax() {
      return this.max;
   }
}
