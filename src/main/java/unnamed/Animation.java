package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite cut from one sheet of 32x48 frames: one row an action, one column a frame. It is
 * drawn with its bottom centre at the position; direction 2 draws it mirrored.
 */
public final class Animation {
   private static final int FRAME_WIDTH = 32;
   private static final int FRAME_HEIGHT = 48;
   public boolean active = true;
   private Image sheet;
   private int action;
   private int frame;
   private int direction;
   private int x;
   private int y;

   public Animation(String name, String source) {
      this(name, BaseScreen.loadImage(source));
   }

   /** The name only labels the sprite for its callers; nothing reads it back. */
   public Animation(String name, Image sheet) {
      this.sheet = sheet;
   }

   public final void setAction(int action) {
      this.action = action;
   }

   public final void setFrame(int frame) {
      this.frame = frame;
   }

   public final int getFrameCount() {
      return this.sheet.getWidth() / FRAME_WIDTH;
   }

   public final void setDirection(int direction) {
      this.direction = direction;
   }

   public final int getDirection() {
      return this.direction;
   }

   public final void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final int getHeight() {
      return FRAME_HEIGHT;
   }

   public final int frameX(int frame) {
      return frame * FRAME_WIDTH;
   }

   public final int frameWidth(int frame) {
      return FRAME_WIDTH;
   }

   public final int frameHeight(int frame) {
      return FRAME_HEIGHT;
   }

   // Every frame is drawn from the same bottom-centre point, so no frame has an offset of its own.
   public final int frameOffset(int frame) {
      return 0;
   }

   public final void draw(Graphics g) {
      if (this.active) {
         g.drawRegion(this.sheet, this.frameX(this.frame), this.action * FRAME_HEIGHT, FRAME_WIDTH, FRAME_HEIGHT,
               this.direction == 2 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, this.x, this.y, Graphics.BOTTOM | Graphics.HCENTER);
      }
   }
}
