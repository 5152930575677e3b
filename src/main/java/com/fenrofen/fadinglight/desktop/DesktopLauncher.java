package com.fenrofen.fadinglight.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.fenrofen.fadinglight.GameProject;

/**
 * Starts the game on the desktop with the stand-in platform services.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(GameProject.TITLE);
        // The window opens at the game's own width and height.
        config.setWindowedMode(GameProject.WIDTH, GameProject.HEIGHT);
        // The modes drain their light by a fixed step each frame, as on a phone at 60 frames a second.
        config.setForegroundFPS(60);
        // The game is handed the desktop action resolver as its platform services.
        new Lwjgl3Application(new GameProject(new DesktopActionResolver()), config);
    }
}
