/*
 * Two-option menu panel built on BasePanel: key presses move the selection between options 0 and
 * 1, and update defers to refresh each frame.
 */
package unnamed;

public final class ChoiceMenu extends BasePanel implements MenuPanel {
    public ChoiceMenu(GameMain main, byte createState, byte unlockLevel) {
        super(main, createState, unlockLevel);
    }

    public final void onKey(byte key) {
        switch(key) {
            case 0:
                if (this.getSelected() != 0) {
                    this.select((byte)0);
                }
                break;
            case 1:
                if (this.getSelected() != 1) {
                    this.select((byte)1);
                }
                break;
            // Keys 3, 6 and 7 call select(1) even when option 1 is already chosen, unlike keys 0
            // and 1, which skip a repeat select.
            case 3:
                this.select((byte)1);
                break;
            case 6:
                this.select((byte)1);
                break;
            case 7:
                this.select((byte)1);
                break;
            default:
                break;
        }

    }

    public final void update() {
        this.refresh();
    }
}
