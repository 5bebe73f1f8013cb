package com.renmelio.WordCrusher;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;

/**
 * Runs the real game in a desktop window, as DesktopLauncher does, with its preferences in a
 * temporary folder, and plays it as a player would: touches at an actor's place on its stage.
 */
class GameHarness {
	static WordCrusher game;
	static final Ads ads = new Ads();
	private static Screen last;

	/** The platform's ad hooks, played by the test: counts the ads shown. */
	static class Ads implements AdvertisementInterface {
		final AtomicInteger shown = new AtomicInteger();
		public boolean showAds() { shown.incrementAndGet(); return true; }
		public boolean pause() { return true; }
		public boolean resume() { return true; }
		public boolean backButton() { return true; }
	}

	static void start() throws Exception {
		game = new WordCrusher(ads);
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(640, 1024);
		// Preferences go to a fresh temporary folder, so a run neither reads nor overwrites saved
		// progress on the machine.
		config.setPreferencesConfig(Files.createTempDirectory("prefs").toString(), FileType.Absolute);
		// The Lwjgl3Application constructor does not return while the game runs, so it gets its
		// own daemon thread that ends with the JVM.
		Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
		thread.setDaemon(true);
		thread.start();
		// Gdx.app is set once the application starts; onGame cannot post work before then.
		while (Gdx.app == null) {
			Thread.sleep(20);
		}
		waitFor(MainMenuScreen.class);
	}

	/** A fresh main menu with the given progress, as if the game had just loaded. */
	static MainMenuScreen home(int lastUnlockedLevel) throws Exception {
		onGame(() -> {
			// Drops timer tasks left by the previous screen so they cannot fire after the switch.
			Timer.instance().clear();
			game.getScreen().dispose();
			game.prefs.clear();
			game.prefs.putInteger("lastUnlockedLevel", lastUnlockedLevel);
			game.prefs.flush();
			// Clears navigation and ad state that an earlier case may have left behind.
			game.previousScreen = WordCrusher.ScreenList.EMPTY;
			game.showAd = false;
			game.setScreen(new MainMenuScreen(game));
			return null;
		});
		return waitFor(MainMenuScreen.class);
	}

	/** Runs on the game's thread and waits for the answer. */
	static <T> T onGame(Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		// Work that does not finish within 20 seconds ends in a TimeoutException instead of
		// hanging the run.
		return result.get(20, TimeUnit.SECONDS);
	}

	/** Waits for a new screen of the given type, then for its flip or fade to end. */
	static <T extends Screen> T waitFor(Class<T> type) throws Exception {
		// Comparing with last makes a second wait for the same type wait for a new screen, not the
		// one already returned.
		waitUntil(() -> type.isInstance(game.getScreen()) && game.getScreen() != last);
		last = game.getScreen();
		Thread.sleep(400);
		return type.cast(last);
	}

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// The condition is read on the game thread so it does not race the render loop.
		while (!onGame(condition)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting on " + game.getScreen());
			}
			Thread.sleep(20);
		}
	}

	/** A touch down and up at the middle of the actor (of its first part if it has no size), through its stage. */
	static void tap(Actor actor) throws Exception {
		onGame(() -> {
			Stage stage = actor.getStage();
			// A zero-width actor that is not a Group fails the cast.
			Actor target = actor.getWidth() == 0 ? ((Group) actor).getChildren().first() : actor;
			Vector2 point = target.localToStageCoordinates(new Vector2(target.getWidth() / 2, target.getHeight() / 2));
			stage.stageToScreenCoordinates(point);
			// Pointer 0 and button 0: a single left-button touch.
			stage.touchDown((int) point.x, (int) point.y, 0, 0);
			stage.touchUp((int) point.x, (int) point.y, 0, 0);
			return null;
		});
	}

	static void tap(Object owner, String actorField) throws Exception {
		tap((Actor) get(owner, actorField));
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) throws Exception {
		// getDeclaredField looks at the owner's own class only; a field declared in a superclass
		// is not found.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	/** A sound that only counts how often it is played. */
	static Sound countingSound(AtomicInteger plays) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (proxy, method, args) -> {
			if (method.getName().equals("play")) {
				plays.incrementAndGet();
			}
			// play and loop return a long sound id, so they get 0; every other method gets null.
			return method.getReturnType() == long.class ? 0L : null;
		});
	}
}
