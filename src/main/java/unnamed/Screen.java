package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scene or sub-screen: ticked once a frame, painted, and handed the keys.
 */
public interface Screen {
   void update();

   void paint(Graphics g);

   void keyPressed(int key);

   void keyReleased(int key);
}
