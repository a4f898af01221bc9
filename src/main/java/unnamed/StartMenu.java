/*
 * Runs a title menu screen as a small state machine: the state field picks among the main row
 * list, a shop, a music toggle and a help view, and both keyPressed and paint branch on it. The
 * highlighted main row is not held here but read from game.getState() and moved through
 * selectPrevious, selectNext and setState, so the game object owns that cursor. Confirm keys
 * change the local state, change the game state, or hand off by calling switchScene or by
 * replacing game.currentScreen with a PayScreen. paint reads the same state values that keyPressed
 * writes, so each branch draws only its own view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * update does nothing, so every change happens in keyPressed and shows on the next paint.
 */
public final class StartMenu implements Screen {
    /**
     * Shared game object: source of the highlighted row, the canvas used for scenes, fonts and
     * music, and the currentScreen slot that the shop overwrites.
     */
    private GameMain game;
    private Image chooseImage;
    private Image wordImage;
    /**
     * 0 is the main list, 1 the shop, 2 the music toggle and 3 help; keyPressed and paint both
     * switch on it, and any other value makes both do nothing.
     */
    private int state = 0;
    /**
     * Shop cursor, kept in 0..4 by wrap-around in the shop list handler; nothing resets it, so it
     * keeps its value when the shop is left and entered again.
     */
    private int selection = 0;
    /**
     * Shop page: 0 is the item list, and 1 to 5 are the detail pages for item selection+1;
     * PayScreen is built with this same number.
     */
    private int subState = 0;

    public StartMenu(GameMain main) {
        this.game = main;
        // Both images load once here; paint reads their sizes on every main-list frame, so they
        // must be loaded before the first paint.
        this.chooseImage = BaseScreen.loadImage("/menu/start/menu_start_choose.png");
        this.wordImage = BaseScreen.loadImage("/menu/start/menu_start_word.png");
    }

    /**
     * Dispatches on state first and, in the main list, on the game's current row second, so one
     * key code means different things per row and per view.
     */
    public final void keyPressed(int keyCode) {
        switch(this.state) {
            case 0:
                // The game state doubles as the highlighted row index 0..5, matching the six rows
                // drawn in paint.
                switch(this.game.getState()) {
                    case 0:
                        switch (keyCode) {
                            // Confirm on row 0 opens the shop; returning here skips the shared
                            // navigation keys below.
                            case 262144:
                            case 2048:
                                this.state = 1;
                                return;
                            default:
                                break;
                        }
                        break;
                    // Row 1 confirm writes game state 2, which also moves the highlight that paint
                    // draws to row 2.
                    case 1:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                // switchState is called only when getState() differs from the
                                // target, so a repeat press does not set the same value again.
                                if (this.game.getState() != 2) {
                                    this.switchState(2);
                                }
                                return;
                            default:
                                break;
                        }
                        break;
                    // Row 2 confirm sets game state 2, resets the game and switches the canvas to
                    // scene 4.
                    case 2:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                if (this.game.getState() != 2) {
                                    this.switchState(2);
                                }

                                // The state is written before reset() and switchScene(4) run.
                                this.game.reset();
                                this.game.canvas.switchScene(4);
                                return;
                            default:
                                break;
                        }
                        break;
                    // Row 3 confirm opens the music toggle view, state 2.
                    case 3:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                this.state = 2;
                                return;
                            default:
                                break;
                        }
                        break;
                    // Row 4 confirm writes game state 12, outside 0..5, so on later presses the
                    // row switch falls to its default and returns, and this view takes no keys
                    // while that state holds.
                    case 4:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                if (this.game.getState() != 12) {
                                    this.switchState(12);
                                }
                                return;
                            default:
                                break;
                        }
                        break;
                    // Row 5 confirm switches the canvas to scene 3 without touching the game
                    // state.
                    case 5:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                this.game.canvas.switchScene(3);
                                return;
                            default:
                                break;
                        }
                        break;
                    // Any game state outside 0..5 returns here, so the shared navigation keys
                    // below do not run.
                    default:
                        return;
                }

                // navigation keys shared by every menu row
                switch (keyCode) {
                    // Reached only from rows 0..5 when the key was not a confirm code; moving the
                    // cursor is left to the game.
                    case 1:
                        this.game.selectPrevious();
                        break;
                    case 2:
                        this.game.selectNext();
                        break;
                    // Key 4096 jumps the game state to the value held in game.pendingState.
                    case 4096:
                        this.switchState(this.game.pendingState);
                        break;
                    default:
                        break;
                }
                break;
            // Shop: subState picks between the item list and one detail page.
            case 1:
                switch(this.subState) {
                    case 0:
                        switch (keyCode) {
                            // Wrap upward: from 0 the cursor goes to -1 and is reset to 4, the
                            // last of five items.
                            case 1:
                                --this.selection;
                                if (this.selection < 0) {
                                    this.selection = 4;
                                }
                                break;
                            case 2:
                                // Wrap downward with modulo: from 4, 5 % 5 gives 0.
                                ++this.selection;
                                this.selection = this.selection % 5;
                                break;
                            // Key 4096 leaves the shop for the main list but keeps selection and
                            // subState.
                            case 4096:
                                this.state = 0;
                                break;
                            case 262144:
                            case 2048:
                                // Items 0 and 4 always open their detail page; items 1 to 3 open
                                // only while GameCanvas.skills[item] is 1, which paint shows as
                                // the not-yet-bought label. For example selection 2 with skills[2]
                                // equal to 1 gives subState 3.
                                switch (this.selection) {
                                    case 0:
                                        this.subState = this.selection + 1;
                                        break;
                                    case 1:
                                        if (GameCanvas.skills[1] == 1) {
                                            this.subState = this.selection + 1;
                                        }
                                        break;
                                    case 2:
                                        if (GameCanvas.skills[2] == 1) {
                                            this.subState = this.selection + 1;
                                        }
                                        break;
                                    case 3:
                                        if (GameCanvas.skills[3] == 1) {
                                            this.subState = this.selection + 1;
                                        }
                                        break;
                                    case 4:
                                        this.subState = this.selection + 1;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                // Confirm hands over to a PayScreen whose number equals subState,
                                // 1 here for the first item; this screen's own state is left
                                // unchanged.
                                this.game.currentScreen = new PayScreen(this.game, 1);
                                break;
                            // Key 4096 returns to the item list with the cursor where it was.
                            case 4096:
                                this.subState = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    // Detail pages 2 to 5 repeat the same pattern, each passing its own subState
                    // as the PayScreen number.
                    case 2:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                this.game.currentScreen = new PayScreen(this.game, 2);
                                break;
                            case 4096:
                                this.subState = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                this.game.currentScreen = new PayScreen(this.game, 3);
                                break;
                            case 4096:
                                this.subState = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                this.game.currentScreen = new PayScreen(this.game, 4);
                                break;
                            case 4096:
                                this.subState = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 5:
                        switch (keyCode) {
                            case 262144:
                            case 2048:
                                this.game.currentScreen = new PayScreen(this.game, 5);
                                break;
                            case 4096:
                                this.subState = 0;
                                break;
                            default:
                                break;
                        }
                }
                break;
            // Music view: the navigation keys still move the game's row cursor while this view is
            // shown, and confirm flips the canvas music flag.
            case 2:
                switch (keyCode) {
                    case 1:
                        this.game.selectPrevious();
                        break;
                    case 2:
                        this.game.selectNext();
                        break;
                    case 4096:
                        this.state = 0;
                        break;
                    case 262144:
                    case 2048:
                        // Reads the current music flag and writes its negation, so each confirm
                        // toggles music on or off.
                        this.game.canvas.setMusicPlaying(!this.game.canvas.getMusicPlaying());
                        break;
                    default:
                }
                break;
            // Help view: same navigation as the music view, and only key 4096 leaves it, back to
            // the main list.
            case 3:
                switch (keyCode) {
                    case 1:
                        this.game.selectPrevious();
                        break;
                    case 2:
                        this.game.selectNext();
                        break;
                    case 4096:
                        this.state = 0;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Key releases are ignored; all input acts on press.
     */
    public final void keyReleased(int keyCode) {
    }

    /**
     * No per-frame animation or timers; each frame's picture comes from paint alone.
     */
    public final void update() {
    }

    /**
     * Draws only the view chosen by state and, inside the shop, by subState; every value it needs
     * is read fresh on each call.
     */
    public final void paint(Graphics graphics) {
        switch (this.state) {
            case 0:
                // Main list: the chooser image tracks the game row at 22 pixels per row, so row 3
                // draws at y 78 + 66 = 144.
                this.game.drawPanel(graphics, 78, 70, 84, 153);
                BaseScreen.drawMirrored(graphics, this.chooseImage, 90, 78 + this.game.getState() * 22, 0, 2);

                // The word image is a vertical strip of row labels; each pass clips to one window
                // spaced 22 pixels apart and shifts the image up so that slice k lands in it.
                for (int k = 0; k < 6; ++k) {
                    // Slice height is the image height divided by game.getRowCount(), so that
                    // count must not be 0.
                    graphics.setClip(90, 81 + k * 22, this.chooseImage.getWidth(), this.wordImage.getHeight() / this.game.getRowCount());
                    // The x expression parses as (240 - width) >> 1, centring the strip across 240
                    // pixels. Example: image height 120 over 6 rows gives slices of 20; for k 2
                    // the clip starts at y 125 and the image at y 85, so its third slice, from 40
                    // to 60, shows.
                    BaseScreen.drawImage(graphics, this.wordImage, 240 - this.wordImage.getWidth() >> 1, 81 + k * (22 - this.wordImage.getHeight() / this.game.getRowCount()), 0);
                }
                break;
            case 1:
                switch (this.subState) {
                    case 0:
                        // Shop list: five rows 20 pixels apart from y 110; the selected row uses
                        // 65280 and the others 16777215, while bought items 1 to 3 use 4080 when
                        // selected and 986895 when not.
                        this.game.drawPanel(graphics, 28, 50, 184, 215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "购买道具", 120, 70, 1, 255);
                        if (this.selection == 0) {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "购买一万金币", 120, 110, 1, 65280);
                        } else {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "购买一万金币", 120, 110, 1, 16777215);
                        }

                        if (this.selection == 1) {
                            // A skills value of 1 means the item can still be bought, so the plain
                            // label shows; any other value shows the (已购买) label.
                            if (GameCanvas.skills[1] == 1) {
                                this.game.canvas.fontRenderer.drawStringColored(graphics, "购买高级套装", 120, 130, 1, 65280);
                            } else {
                                this.game.canvas.fontRenderer.drawStringColored(graphics, "购买高级套装(已购买)", 120, 130, 1, 4080);
                            }
                        } else if (GameCanvas.skills[1] == 1) {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "购买高级套装", 120, 130, 1, 16777215);
                        } else {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "购买高级套装(已购买)", 120, 130, 1, 986895);
                        }

                        if (this.selection == 2) {
                            if (GameCanvas.skills[2] == 1) {
                                this.game.canvas.fontRenderer.drawStringColored(graphics, "购买双倍经验", 120, 150, 1, 65280);
                            } else {
                                this.game.canvas.fontRenderer.drawStringColored(graphics, "购买双倍经验(已购买)", 120, 150, 1, 4080);
                            }
                        } else if (GameCanvas.skills[2] == 1) {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "购买双倍经验", 120, 150, 1, 16777215);
                        } else {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "购买双倍经验(已购买)", 120, 150, 1, 986895);
                        }

                        if (this.selection == 3) {
                            if (GameCanvas.skills[3] == 1) {
                                this.game.canvas.fontRenderer.drawStringColored(graphics, "购买双倍金币", 120, 170, 1, 65280);
                            } else {
                                this.game.canvas.fontRenderer.drawStringColored(graphics, "购买双倍金币(已购买)", 120, 170, 1, 4080);
                            }
                        } else if (GameCanvas.skills[3] == 1) {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "购买双倍金币", 120, 170, 1, 16777215);
                        } else {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "购买双倍金币(已购买)", 120, 170, 1, 986895);
                        }

                        // Row 4 has no bought state, matching keyPressed, which always lets it
                        // through.
                        if (this.selection == 4) {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "连升三级", 120, 190, 1, 65280);
                        } else {
                            this.game.canvas.fontRenderer.drawStringColored(graphics, "连升三级", 120, 190, 1, 16777215);
                        }
                        break;
                    case 1:
                        // Detail pages share the panel and the two bottom labels at y 245 on the
                        // left and right; only the description lines differ.
                        this.game.drawPanel(graphics, 28, 50, 184, 215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "获得1万金钱", 120, 70, 1, 255);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "（购买双倍赠品1万变2万哟！）", 120, 90, 1, 255);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "购买", 33, 245, 0, 16777215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "返回", 207, 245, 2, 16777215);
                        break;
                    case 2:
                        this.game.drawPanel(graphics, 28, 50, 184, 215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "皇室授予的皇家骑士团队长套装", 120, 70, 1, 255);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "独一无二的极品装备", 120, 90, 1, 255);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "购买", 33, 245, 0, 16777215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "返回", 207, 245, 2, 16777215);
                        break;
                    case 3:
                        this.game.drawPanel(graphics, 28, 50, 184, 215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "游戏中开启双倍经验、事半功倍", 120, 70, 1, 255);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "购买", 33, 245, 0, 16777215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "返回", 207, 245, 2, 16777215);
                        break;
                    case 4:
                        this.game.drawPanel(graphics, 28, 50, 184, 215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "双倍金钱，轻松成为大富翁", 120, 70, 1, 255);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "（购买1万金钱也会变成2万哟）", 120, 90, 1, 255);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "购买", 33, 245, 0, 16777215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "返回", 207, 245, 2, 16777215);
                        break;
                    case 5:
                        this.game.drawPanel(graphics, 28, 50, 184, 215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "苍龙觉醒，连升3级", 120, 70, 1, 255);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "激发高贵皇室之血", 120, 90, 1, 255);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "购买", 33, 245, 0, 16777215);
                        this.game.canvas.fontRenderer.drawStringColored(graphics, "返回", 207, 245, 2, 16777215);
                }
                break;
            case 2:
                // Music view clears the full 240x320 area to black before drawing the status line
                // at x 120, y 160.
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                // The label follows getMusicPlaying() on every frame, so a toggle in keyPressed
                // shows on the next paint.
                if (this.game.canvas.getMusicPlaying()) {
                    this.game.canvas.fontRenderer.drawStringAligned(graphics, "音乐 开", 120, 160, 1);
                } else {
                    this.game.canvas.fontRenderer.drawStringAligned(graphics, "音乐 关", 120, 160, 1);
                }

                // Both labels sit on the bottom line in opposite corners.
                graphics.drawString("确定", 1, 319, Graphics.BOTTOM | Graphics.LEFT);
                graphics.drawString("返回", 239, 319, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 3:
                // Help view clears to black and leaves the content to the canvas drawHelp.
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                this.game.canvas.drawHelp(graphics);
        }

    }

    /**
     * Events passed to this screen are ignored.
     */
    public final void onEvent(int event) {
    }

    /**
     * Every game-state write from this screen goes through here; callers check getState() first
     * where a repeat write should be skipped.
     */
    private void switchState(int mode) {
        this.game.setState(mode);
    }
}
