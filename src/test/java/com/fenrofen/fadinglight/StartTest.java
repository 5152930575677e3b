/*
 * Boots the game from its start and checks that the splash screen gives way to the menu after 2.5
 * seconds and before 3.5 seconds.
 */
package com.fenrofen.fadinglight;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.fenrofen.fadinglight.Screens.MenuScreen;
import com.fenrofen.fadinglight.Screens.SplashScreen;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void splashFadesIntoTheMenu() {
        GameProject game = TestGame.boot();
        assertInstanceOf(SplashScreen.class, game.getScreen());
        TestGame.run(2.5f);
        assertInstanceOf(SplashScreen.class, game.getScreen());
        TestGame.run(1f);
        assertInstanceOf(MenuScreen.class, game.getScreen());
    }
}
