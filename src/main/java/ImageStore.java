/*
 * Holds the program's images as static fields, loaded from application resources in separate
 * batches called at different times, and dropped again by the release methods before a garbage
 * collection request. loadSlides and loadIcons add 11 to GameConfig.loadProgress after each of
 * seven loads, 77 in all when nothing fails.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageStore {
    public static Image bgImage;
    public static Image titleImage;
    public static Image menuImage;
    public static Image menuBgImage;
    public static Image iconImage;
    /**
     * Six slots, but loadSlides fills only indexes 0 to 3, the range GameScreen cycles through.
     */
    public static Image[] slideImages = new Image[6];
    public static Image buttonImage;
    public static Image buttonHoverImage;
    public static Image arrowsImage;
    public static Image splashFooter;

    private static ImageStore instance;

    /**
     * All data is static, so the instance carries no state of its own.
     */
    public static ImageStore getInstance() {
        if (instance == null) {
            instance = new ImageStore();
        }
        return instance;
    }

    /**
     * The two images SplashScreen draws.
     */
    public static void loadSplash() {
        try {
            titleImage = Image.createImage("/titul");
            splashFooter = Image.createImage("/footer");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadSlides() {
        // One try covers the batch: a failed load skips the rest, leaving later slots unset and
        // loadProgress short, and the message prints how far it got.
        try {
            slideImages[0] = Image.createImage("/a");
            GameConfig.loadProgress += 11;
            slideImages[1] = Image.createImage("/b");
            GameConfig.loadProgress += 11;
            slideImages[2] = Image.createImage("/c");
            GameConfig.loadProgress += 11;
            slideImages[3] = Image.createImage("/d");
            GameConfig.loadProgress += 11;
        } catch (IOException e) {
            System.out.println("Exception in <<loadSlides>> " + GameConfig.loadProgress);
        }
    }

    public static void loadIcons() {
        try {
            buttonImage = Image.createImage("/easy");
            GameConfig.loadProgress += 11;
            buttonHoverImage = Image.createImage("/hover");
            GameConfig.loadProgress += 11;
            iconImage = Image.createImage("/icon.png");
            GameConfig.loadProgress += 11;
            // Loading arrowsImage adds nothing to loadProgress.
            arrowsImage = Image.createImage("/strelki");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadMenuImages() {
        try {
            bgImage = Image.createImage("/bg");
            menuImage = Image.createImage("/menu");
            // Loads titleImage again, so it is back after releaseTitle.
            titleImage = Image.createImage("/titul");
            menuBgImage = Image.createImage("/menuBg");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void releaseTitle() {
        titleImage = null;
        System.gc();
    }

    public static void releaseAll() {
        slideImages = null;
        buttonImage = null;
        buttonHoverImage = null;
        System.gc();
    }
}
