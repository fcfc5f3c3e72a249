/*
 * Runs a picture viewer behind a four-row main menu. GameCanvas calls render for every frame and
 * update on each key press, and update only changes flags and counters that the next render reads.
 * While started is false, render draws the menu or one of two full-screen text panels; while it is
 * true, render draws the current slide with the transition chosen by scene, under a bar of five
 * buttons that can slide off the bottom. changeFrame sets the outgoing and incoming images and
 * resets the animation counters, which each draw method then advances one step per frame. The
 * image fields read ImageStore.slideImages at construction, so slides must be loaded before
 * getInstance is first called.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends BaseScreen {
    private static GameScreen instance;

    // Current displayed images
    private Image backImage = ImageStore.slideImages[0];
    private Image frontImage = ImageStore.slideImages[0];

    // Offscreen buffer
    private static Image buffer = Image.createImage(208, 208);
    private static Graphics bufferGraphics = buffer.getGraphics();

    // State flags
    private byte scene = 0;
    private int frameIndex = 0;
    private int menuSelection = 1;   // 1-4
    /**
     * Value 4 has no button: the bar's five buttons stand for 1, 2, 3, 5 and 6, and
     * handleCursorKeys steps over 4 both ways.
     */
    private int cursorPos = 1;       // 1-6
    /**
     * slideOut sends the button bar off screen or back; slideDone turns true once the bar has
     * left, and stops it being drawn.
     */
    private boolean slideOut = false;
    private boolean slideDone = false;
    private boolean started = false;
    private boolean showingText = false;
    private boolean showingInfo = false;

    // Panel position
    private int panelY = 188;

    // Auto-advance
    private boolean autoAdvance = false;

    // Text rendering
    private static String text;
    private static StringBuffer lineBuffer = new StringBuffer("");
    private int textY;
    private byte margin = 10;
    /**
     * Top y of the info text; scrollText moves it by lineHeight, for example from 22 to 10 and
     * back with a 12-pixel font.
     */
    private int textScroll = GameConfig.font.getHeight() + 10;
    /**
     * Stays 0 until the info panel has been drawn once, since only that path sets it.
     */
    private int lineHeight;
    private int textX = 104;

    // Animation state
    private int slideX = 0;
    private int slideY = -208;
    private int animTick = 0;
    private int tileCols = 0;
    private int tileRows = 1;
    private int scrollX = 0;
    private int autoTimer = 0;

    // ---- Singleton ----

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    // ---- Text panel drawing (info or text viewer) ----

    private void drawTextPanel(Graphics g) {
        g.drawImage(ImageStore.menuBgImage, 0, 0, 0);
        g.setColor(0, 0, 0);

        if (showingText) {
            // A fixed block in the upper middle: with a 15-pixel font, (208 - 45) / 2 - 40 = 41.
            textY = (208
                    - g.getFont().getHeight() * 3) / 2 - 40;
        } else {
            // The info panel starts at the scroll offset and records lineHeight for scrollText and
            // the arrows.
            textY = textScroll;
            lineHeight = g.getFont().getHeight();
        }

        // Label at bottom-right
        TextResources.load();
        text = TextResources.getString((byte) 7);
        TextRenderer.drawText(g, text,
                208 - g.getFont().stringWidth(text) - 20,
                208 - g.getFont().getHeight() - 15,
                Graphics.LEFT | Graphics.TOP);

        // Main text
        int linesInRow = 0;

        if (showingText) {
            TextResources.load();
            text = TextResources.getString((byte) 1);
        } else {
            TextResources.load();
            text = TextResources.getString((byte) 2);
        }
        lineBuffer.setLength(0);

        char sep = '|';

        // Lines are split on '|' and drawn only when a separator ends them, so characters after
        // the last '|' are never drawn.
        if (showingText) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) != sep) {
                    lineBuffer.append(text.charAt(i));
                } else {
                    TextRenderer.drawText(g, lineBuffer.toString(),
                            textX, textY, Graphics.TOP | Graphics.HCENTER);
                    linesInRow++;
                    // Every fourth line is followed by an extra blank line.
                    if (linesInRow == 4) {
                        textY += g.getFont().getHeight() * 2;
                        linesInRow = 0;
                    } else {
                        textY += g.getFont().getHeight();
                    }
                    lineBuffer.setLength(0);
                }
            }
            return;
        }

        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != sep) {
                lineBuffer.append(text.charAt(i));
            } else {
                TextRenderer.drawText(g, lineBuffer.toString(),
                        textX, textY, Graphics.TOP | Graphics.HCENTER);
                textY += g.getFont().getHeight();
                lineBuffer.setLength(0);
            }
        }

        // Scroll arrows for info panel
        if (textY > 208 - lineHeight * 2) {
            g.setClip(196, 208 - lineHeight * 2 - 5, 7, 8);
            g.drawImage(ImageStore.arrowsImage, 196,
                    208 - lineHeight * 2 - 8 - 5,
                    Graphics.TOP | Graphics.LEFT);
        }
        // textScroll below lineHeight means the text has been scrolled down, so there is text
        // above to go back to.
        if (textScroll < lineHeight) {
            g.setClip(196, lineHeight, 7, 8);
            g.drawImage(ImageStore.arrowsImage, 196,
                    lineHeight, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, 208, 208);
    }

    // ---- Main frame ----

    public final void render(Graphics g) {
        g.setFont(GameConfig.font);

        if (started) {
            // The timer runs before drawing, so a frame change it makes starts its transition on
            // this same frame.
            if (autoAdvance) tickAutoAdvance();

            switch (scene) {
                case 0: drawStatic(g); break;
                case 1: drawSlide(g); break;
                case 2: drawTiles(g); break;
                case 3: drawWipe(g); break;
                case 4: drawScroll(g); break;
            }

            // updatePanel moves the bar one pixel per frame either way; only while it returns is
            // slideDone reset, once panelY is above 207, so the bar is drawn again as it climbs.
            if (!slideOut) {
                if (panelY < 207) slideDone = false;
                updatePanel();
                if (!slideDone) drawCursor(panelY, g);
            } else {
                updatePanel();
                if (!slideDone) drawCursor(panelY, g);
            }
        }

        if (!started) {
            if (showingText || showingInfo) {
                drawTextPanel(g);
                return;
            }
            g.drawImage(ImageStore.bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(ImageStore.menuImage, 0, 208,
                    Graphics.BOTTOM | Graphics.LEFT);
            drawMenu(g);
        }
    }

    // ---- Transition effects ----

    private void drawStatic(Graphics g) {
        g.drawImage(frontImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    private void drawSlide(Graphics g) {
        // Clamped before drawing so the slide never goes past y 0: from -208 in steps of 7 it
        // reaches 2 after 30 frames and is drawn at 0.
        if (slideY >= 0) slideY = 0;
        if (backImage != null) {
            g.drawImage(backImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        g.drawImage(frontImage, slideX, slideY, Graphics.LEFT | Graphics.TOP);
        slideY += 7;
    }

    // Reveals the new image tile by tile on a 4x4 grid
    private void drawTiles(Graphics g) {
        int tileW = 208 / 4;
        int tileH = 208 / 4;
        animTick++;
        // One tile more every second frame, rows filled left to right: (1,1) to (4,1), then (1,2)
        // on to (4,4), 16 steps or 32 frames. At (4,4) the whole slide is simply redrawn.
        if (animTick % 2 == 0) {
            if (tileCols == 4 && tileRows == 4) {
                bufferGraphics.drawImage(frontImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            } else {
                tileCols++;
                if (tileCols > 4 && tileRows < 4) {
                    tileCols = 1;
                    tileRows++;
                } else if (tileCols > 4 && tileRows == 4) {
                    tileCols = 4;
                }
                // Tiles of earlier rows right of tileCols are not redrawn but stay, because the
                // buffer keeps its pixels between frames.
                for (int col = 1; col <= tileCols; col++) {
                    for (int row = 1; row <= tileRows; row++) {
                        int tx = (col - 1) * 208 / 4;
                        int ty = (row - 1) * 208 / 4;
                        bufferGraphics.setClip(tx, ty, tileW, tileH);
                        // The offset works out to 0, so the whole slide is drawn at the origin and
                        // the clip keeps only the part under this tile.
                        bufferGraphics.drawImage(frontImage,
                                tx - tileW * (col - 1), ty - tileH * (row - 1),
                                Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
            bufferGraphics.setClip(0, 0, 208, 208);
        }
        g.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    private void drawWipe(Graphics g) {
        // Two side strips of the old slide shrink 5 pixels per frame to uncover the new one from
        // the centre; at slideX 50 the strips are x 0-53 and 154-207. From the 21st frame slideX
        // is 105 and only the new slide is drawn.
        slideX += 5;
        if (slideX < 104) {
            g.drawImage(frontImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, 104 - slideX, 208);
            g.drawImage(backImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.setClip(104 + slideX, 0,
                    104 - slideX, 208);
            g.drawImage(backImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, 208, 208);
        } else {
            g.drawImage(frontImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
    }

    private void drawScroll(Graphics g) {
        // Both slides move left 5 pixels per frame, the new one 208 behind; after 42 frames the
        // offset holds at -208 with the new slide at x 0.
        scrollX -= 5;
        if (scrollX <= -208) {
            scrollX = -208;
        }
        g.drawImage(backImage, scrollX, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(frontImage, scrollX + 208, 0, Graphics.LEFT | Graphics.TOP);
    }

    // ---- Auto-advance ----

    private void tickAutoAdvance() {
        // Counts render frames, so slides change every 61 frames, at least about three seconds
        // given GameCanvas's 50 ms pause.
        autoTimer++;
        if (autoTimer > 60) {
            changeFrame(1);
            autoTimer = 0;
        }
    }

    // ---- Main menu ----

    private void drawMenu(Graphics g) {
        // The top row leaves room for four rows of charHeight + 10, but rows are spaced charHeight
        // + 8 apart; the icon at x 3 marks the selected row.
        int menuTop = 208 - (TextRenderer.getCharHeight() + 10) * 4;
        int y = menuTop;

        if (menuSelection == 1) {
            g.drawImage(ImageStore.iconImage, 3, y + TextRenderer.offsetY,
                    Graphics.LEFT | Graphics.VCENTER);
        } else if (menuSelection == 2) {
            g.drawImage(ImageStore.iconImage, 3,
                    y + TextRenderer.getCharHeight() + 8 + TextRenderer.offsetY,
                    Graphics.LEFT | Graphics.VCENTER);
        } else if (menuSelection == 3) {
            g.drawImage(ImageStore.iconImage, 3,
                    y + (TextRenderer.getCharHeight() + 8) * 2 + TextRenderer.offsetY,
                    Graphics.LEFT | Graphics.VCENTER);
        } else {
            g.drawImage(ImageStore.iconImage, 3,
                    y + (TextRenderer.getCharHeight() + 8) * 3 + TextRenderer.offsetY,
                    Graphics.LEFT | Graphics.VCENTER);
        }

        g.setColor(0);
        TextResources.load();
        // Rows show strings 3, 5, 4 and 6; handleMenuKeys maps them to starting the viewer, the
        // info panel (string 2), the text panel (string 1) and exit.
        TextRenderer.drawText(g, TextResources.getString((byte) 3),
                22, y + TextRenderer.offsetY, Graphics.LEFT | Graphics.VCENTER);
        TextResources.load();
        TextRenderer.drawText(g, TextResources.getString((byte) 5),
                22, y + (TextRenderer.getCharHeight() + 8) + TextRenderer.offsetY,
                Graphics.LEFT | Graphics.VCENTER);
        TextResources.load();
        TextRenderer.drawText(g, TextResources.getString((byte) 4),
                22, y + (TextRenderer.getCharHeight() + 8) * 2 + TextRenderer.offsetY,
                Graphics.LEFT | Graphics.VCENTER);
        TextResources.load();
        TextRenderer.drawText(g, TextResources.getString((byte) 6),
                22, y + (TextRenderer.getCharHeight() + 8) * 3 + TextRenderer.offsetY,
                Graphics.LEFT | Graphics.VCENTER);
    }

    // ---- Navigation cursor ----

    private void drawCursor(int baseY, Graphics g) {
        // Buttons stand 41 pixels apart from x 12. Each is clipped to 17x17 at baseY while the
        // image moves 17 pixels higher per button, so they show successive 17-pixel rows of one
        // strip image.
        int cursor = 12;
        g.setClip(cursor, baseY, 17, 17);
        g.drawImage(cursorPos == 1 ? ImageStore.buttonHoverImage : ImageStore.buttonImage,
                cursor, baseY, Graphics.LEFT | Graphics.TOP);
        cursor += 41;
        g.setClip(cursor, baseY, 17, 17);
        g.drawImage(cursorPos == 2 ? ImageStore.buttonHoverImage : ImageStore.buttonImage,
                cursor, baseY - 17, Graphics.LEFT | Graphics.TOP);
        cursor += 41;
        g.setClip(cursor, baseY, 17, 17);
        g.drawImage(cursorPos == 3 ? ImageStore.buttonHoverImage : ImageStore.buttonImage,
                cursor, baseY - 34, Graphics.LEFT | Graphics.TOP);
        cursor += 41;
        g.setClip(cursor, baseY, 17, 17);
        g.drawImage(cursorPos == 5 ? ImageStore.buttonHoverImage : ImageStore.buttonImage,
                cursor, baseY - 51, Graphics.LEFT | Graphics.TOP);
        cursor += 41;
        g.setClip(cursor, baseY, 17, 17);
        g.drawImage(cursorPos == 6 ? ImageStore.buttonHoverImage : ImageStore.buttonImage,
                cursor, baseY - 68, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, 208, 208);
    }

    // ---- Menu navigation ----

    private void moveMenu(int delta) {
        menuSelection += delta;
        if (menuSelection > 4) {
            menuSelection = 1;
        } else if (menuSelection < 1) {
            menuSelection = 4;
        }
    }

    private void handleMenuKeys() {
        // Compares the whole mask: bit 4 moves up, 256 down, 32 selects.
        if (GameConfig.keyState == 4) {
            moveMenu(-1);
        } else if (GameConfig.keyState == 256) {
            moveMenu(1);
        } else if (GameConfig.keyState == 32) {
            if (menuSelection == 1) {
                started = true;
            } else if (menuSelection == 4) {
                Main.getInstance().destroyApp(true);
            } else if (menuSelection == 2) {
                showingInfo = true;
            } else {
                showingText = true;
            }
        }
    }

    // ---- Frame management ----

    private void changeFrame(int delta) {
        // Reads the outgoing slide before frameIndex moves. The index wraps over 0 to 3, for
        // example 0 with delta -1 gives 3.
        backImage = ImageStore.slideImages[frameIndex];
        bufferGraphics.drawImage(backImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        frameIndex += delta;
        if (frameIndex < 0) {
            frameIndex = 3;
        } else if (frameIndex > 3) {
            frameIndex = 0;
        }
        frontImage = ImageStore.slideImages[frameIndex];
        // Resetting all counters, whatever the scene, restarts the current transition from its
        // first step.
        slideY = -208;
        slideX = 0;
        tileCols = 0;
        tileRows = 1;
        animTick = 0;
        scrollX = 0;
    }

    private void nextScene() {
        scene++;
        if (scene > 4) {
            scene = 0;
        }
        changeFrame(1);
    }

    // ---- Bottom bar navigation ----

    private void handleCursorKeys() {
        if (GameConfig.keyState == 16) {
            // Left and right work only while the bar is shown; the cursor is then stuck at 1, so
            // select brings the bar back.
            if (!slideOut) {
                cursorPos--;
                if (cursorPos == 4) cursorPos = 3;
                if (cursorPos < 1) { cursorPos = 6; return; }
            }
        } else if (GameConfig.keyState == 64) {
            if (!slideOut) {
                cursorPos++;
                if (cursorPos == 4) cursorPos = 5;
                if (cursorPos > 6) { cursorPos = 1; return; }
            }
        } else if (GameConfig.keyState == 32) {
            if (cursorPos == 2) {
                changeFrame(-1);
            } else if (cursorPos == 3) {
                changeFrame(1);
            } else if (cursorPos == 4) {
                return;
            } else if (cursorPos == 5) {
                nextScene();
            } else if (cursorPos == 1) {
                slideOut = !slideOut;
                autoAdvance = !autoAdvance;
            } else if (cursorPos == 6) {
                // Back to the menu; slide, scene and bar state are kept for the next start.
                started = false;
            }
        }
    }

    // ---- Panel slide-out/in ----

    private void updatePanel() {
        // Going out, the bar drops one pixel per frame until it passes 206 and is parked at 213,
        // below the screen; from 188 that takes 19 frames. Coming back it rises to 188.
        if (slideOut) {
            panelY++;
            if (panelY > 206) {
                slideDone = true;
                panelY = 213;
            }
        } else {
            panelY--;
            if (panelY < 188) {
                panelY = 188;
            }
        }
    }

    // ---- Text view keys ----

    private void handleTextKeys() {
        // Bit 32, or bit 524288 that GameCanvas sets for code -7, closes the panel.
        if (GameConfig.keyState == 32
                || GameConfig.keyState == 524288) {
            showingText = false;
        }
    }

    // ---- Info panel scrolling ----

    private void scrollText() {
        if (GameConfig.keyState == 32
                || GameConfig.keyState == 524288) {
            showingInfo = false;
            // Reset so the info panel opens at its top next time.
            textScroll = GameConfig.font.getHeight() + 10;
        } else if (GameConfig.keyState == 4) {
            // These are the same tests that show the arrows in drawTextPanel.
            if (textScroll < lineHeight) {
                textScroll += lineHeight;
            }
        } else if (GameConfig.keyState == 256) {
            if (textY > 208 - lineHeight * 2) {
                textScroll -= lineHeight;
            }
        }
    }

    // ---- Update (called from GameCanvas on key events) ----

    public final void update() {
        if (!started) {
            if (showingText) {
                handleTextKeys();
                return;
            }
            if (showingInfo) {
                scrollText();
                return;
            }
            handleMenuKeys();
        } else {
            handleCursorKeys();
        }
    }
}
