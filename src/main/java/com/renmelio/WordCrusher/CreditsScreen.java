/*
 * Credits screen built entirely in the constructor as a scene2d stage at the game's fixed size,
 * which also takes over input. A chalkboard header spans the top, and two multi-line labels form
 * paired role and name columns. A heading and logo sit beneath each column, and a back icon at the
 * bottom starts the return. show flips the stage in. Returning flips it out, then after a short
 * delay disposes this screen and builds the one chosen by the game's previousScreen.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class CreditsScreen  implements Screen {

    private WordCrusher game;

    private Stage stage;
    private OrthographicCamera camera;

    private Image gameBackground;
    private Image chalkboardMiddle;
    private Image chalkboardLeft;
    private Image chalkboardRight;
    private Label credits;

    private Label darkText;
    private Label lightText;
    private Label gameBy;
    private Image renmeLioLogo;

    private Label libgdx;
    private Image libgdxLogo;

    private Image backIcon;

    CreditsScreen(WordCrusher wcGame){

        game = wcGame;

        // StretchViewport scales the fixed game size to any window without keeping aspect ratio,
        // so all positions below are in game units.
        StretchViewport viewport = new StretchViewport(game.GAME_WIDTH, game.GAME_HEIGHT);
        stage = new Stage(viewport);
        // Input goes to this stage from construction onward, not from show, so touches reach it as
        // soon as it is created.
        Gdx.input.setInputProcessor(stage);

        camera = new OrthographicCamera();
        camera.setToOrtho(false, game.GAME_WIDTH, game.GAME_HEIGHT);

        TextureAtlas.AtlasRegion region = game.atlas.findRegion("GameBackground");
        gameBackground = new Image(region);
        gameBackground.setPosition(0, 0);
        // Fill-parent sizes the background to the stage root, so it covers the whole game area.
        gameBackground.setFillParent(true);
        stage.addActor(gameBackground);

        // CHALKBOARD
        region = game.atlas.findRegion("ChalkboardMiddle");
        chalkboardMiddle = new Image(region);
        chalkboardMiddle.setPosition(game.GAME_WIDTH / 2 - chalkboardMiddle.getWidth() / 2.0f, game.GAME_HEIGHT - chalkboardMiddle.getHeight()); // Position chalkboard top-center
        stage.addActor(chalkboardMiddle);

        region = game.atlas.findRegion("ChalkboardLeft");
        chalkboardLeft = new Image(region);
        chalkboardLeft.setPosition(0, game.GAME_HEIGHT - chalkboardLeft.getHeight());
        stage.addActor(chalkboardLeft);

        region = game.atlas.findRegion("ChalkboardRight");
        chalkboardRight = new Image(region);
        chalkboardRight.setPosition(game.GAME_WIDTH - chalkboardRight.getWidth(), game.GAME_HEIGHT - chalkboardRight.getHeight());
        stage.addActor(chalkboardRight);

        credits = new Label("Credits", game.lightStyle);
        // Centres the title horizontally and puts its bottom edge two-thirds of its height below
        // the board's midline. That leaves the text centre a sixth of its height below that line.
        // Rounding keeps it on whole units.
        credits.setPosition(Math.round(game.GAME_WIDTH / 2 - credits.getWidth() / 2.0f), Math.round(game.GAME_HEIGHT - (chalkboardMiddle.getHeight() / 2.0f + credits.getHeight() / 1.5)));
        credits.setAlignment(Align.center);
        stage.addActor(credits);

        // Roles are separated by blank lines, and the second label lists one entry per role in the
        // same pattern. Rows line up only while both labels keep the same number of lines.
        darkText = new Label("Game Design:\n\nLead Programmer:\n\nArt & Graphics:\n\nSound Effects:\n\nBackground Music:", game.darkStyleSmall);
        darkText.setPosition(100, game.GAME_HEIGHT / 2.0f - darkText.getHeight() / 2.0f + 250);
        darkText.setAlignment(Align.center, Align.left);
        stage.addActor(darkText);

        lightText = new Label("Jordan Ellis\n\nJordan Ellis\n\nJordan Ellis\n\nwww.bfxr.net\n\nSam Porter", game.lightStyleSmall);
        // x starts 100 units right of the role column's right edge, since that column begins at x
        // 100. The +260 versus +250 offset centres this label 10 units higher than the role
        // column.
        lightText.setPosition(200 + darkText.getWidth(), game.GAME_HEIGHT / 2.0f - lightText.getHeight() / 2.0f + 260);
        lightText.setAlignment(Align.center, Align.left);
        stage.addActor(lightText);

        gameBy = new Label("Game By:", game.darkStyleSmall);
        // Centred under the role column, with its bottom 250 units below the name column's bottom
        // edge. The logo below sits a further 100 units down.
        gameBy.setPosition(darkText.getX(Align.center) - gameBy.getWidth() / 2.0f, lightText.getY() - 250);
        gameBy.setAlignment(Align.center, Align.center);
        stage.addActor(gameBy);

        region = game.atlas.findRegion("RenmeLioLogo");
        renmeLioLogo = new Image(region);
        renmeLioLogo.setPosition(darkText.getX(Align.center) - renmeLioLogo.getWidth() / 2.0f, lightText.getY() - 350);
        stage.addActor(renmeLioLogo);

        libgdx = new Label("Powered by:", game.darkStyleSmall);
        // Uses the same offsets as the left pair under the name column, so headings and logos form
        // matching rows.
        libgdx.setPosition(lightText.getX(Align.center) - libgdx.getWidth() / 2.0f, lightText.getY() - 250);
        libgdx.setAlignment(Align.center, Align.center);
        stage.addActor(libgdx);

        region = game.atlas.findRegion("LibgdxLogo");
        libgdxLogo = new Image(region);
        libgdxLogo.setPosition(lightText.getX(Align.center) - libgdxLogo.getWidth() / 2.0f, lightText.getY() - 350);
        stage.addActor(libgdxLogo);

        // Back Icon
        region = game.atlas.findRegion("BackIcon");
        backIcon = new Image(region);
        backIcon.setPosition(Math.round(game.GAME_WIDTH / 2 - backIcon.getWidth() / 2.0f), 75);
        backIcon.addListener(new InputListener() {
            // touchDown must return true for the listener to receive touchUp, so the return fires
            // on release.
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return true; }
            @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) { returnToPreviousScreen(); }
        });
        stage.addActor(backIcon);
    }

    @Override
    public void render(float delta) {
        // Clears to black each frame. The stage then advances its actions, including the flip, by
        // the frame time before drawing.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) { }

    @Override
    public void show() {
        // 1 = flip in
        FlipEffect.animate(game, stage, 1);
    }

    @Override
    public void hide() { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void dispose() {
        // Only the stage is freed; the atlas belongs to the game and stays loaded for other
        // screens.
        stage.dispose();
    }

    private void returnToPreviousScreen(){
        game.audioPlay(game.soundMenuClick);
        // 0 = flip out
        FlipEffect.animate(game, stage, 0);

        // Returns to previous menu set
        switch (game.previousScreen){
            // Each branch waits 0.1 seconds, the flip-out's length, before switching, so the
            // animation finishes first. Any value other than these two menus falls back to the
            // main menu.
            case MAINMENU:
                Timer.schedule(new Timer.Task(){
                    @Override
                    public void run() {
                        // Runs on a later frame, after the flip-out has played; this stage is
                        // disposed before the next screen is built.
                        dispose();
                        game.setScreen(new MainMenuScreen(game));
                    }
                }, 0.1f);
                break;
            case OPTIONS:
                Timer.schedule(new Timer.Task(){
                    @Override
                    public void run() {
                        dispose();
                        game.setScreen(new OptionsScreen(game));
                    }
                }, 0.1f);
                break;
            default:
                Timer.schedule(new Timer.Task(){
                    @Override
                    public void run() {
                        dispose();
                        game.setScreen(new MainMenuScreen(game));
                    }
                }, 0.1f);
                break;
        }

    }
}
