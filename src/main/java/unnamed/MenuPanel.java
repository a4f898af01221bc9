/*
 * Contract menu panels meet: owners feed them frames, key bytes and drawing, and adjust their
 * selection, style and position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface MenuPanel {
    void update();

    void onKey(byte event);

    void render(Graphics graphics);

    void setIndex(int index);

    void setStyle(int style);

    int getIndex();

    int getCount();

    void setPosition(int x, int y);

    byte getMin();

    byte getMax();
}
