package com.renmelio.WordCrusher;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Horizontal flip made by scaling the stage root on X around the screen centre.
 */
public class FlipEffect {

    FlipEffect(){ }

    public static void animate(WordCrusher game, Stage stage, int effectType){

        switch (effectType){
            case 1: // flip in
                // Starts collapsed at the centre, then grows to full width at x 0 over 0.1
                // seconds.
                stage.getRoot().setPosition(game.GAME_WIDTH / 2, stage.getRoot().getY());
                stage.getRoot().setScaleX(0);
                stage.getRoot().addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.1f), Actions.moveTo(0,stage.getRoot().getY(), 0.1f)));
                break;
            case 0: // flip out
                // Scales X to 0 while moving to the centre, so the stage collapses onto the middle
                // line. The leaving stage takes no more taps, so a second tap can't start a second
                // change of screen.
                stage.getRoot().setTouchable(Touchable.disabled);
                stage.getRoot().addAction(Actions.parallel(Actions.scaleTo(0, 1, 0.1f), Actions.moveTo(game.GAME_WIDTH / 2, stage.getRoot().getY(), 0.1f)));
                break;
        }
    }

}
