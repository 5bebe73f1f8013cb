package com.renmelio.WordCrusher;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game without advertisement hooks.
 */
public class DesktopLauncher {
	public static void main (String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("WordCrusher");
		// Half of the game's 1280x2048 world, same proportion.
		config.setWindowedMode(640, 1024);
		// The constructor runs the game loop on this thread and returns only when the window
		// closes.
		new Lwjgl3Application(new WordCrusher(), config);
	}
}
