/*
 * Tests the menu and the screens it leads to: the exit dialog, the credits, settings, the shop,
 * and stage and level select. Buttons are found by their skin style name and clicked through
 * TestGame. Each test then checks the screen shown, the values in DataManager and the calls made
 * on the mocked platform services. Setup switches off the ad flags and sound and locks the levels,
 * so that stored preferences cannot leak between tests.
 */
package com.fenrofen.fadinglight;

import static com.fenrofen.fadinglight.TestGame.button;
import static com.fenrofen.fadinglight.TestGame.buttons;
import static com.fenrofen.fadinglight.TestGame.click;
import static com.fenrofen.fadinglight.TestGame.label;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import box2dLight.PointLight;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.fadinglight.Managers.AudioManager;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Managers.PagedScrollPane;
import com.fenrofen.fadinglight.Screens.ExitScreen;
import com.fenrofen.fadinglight.Screens.InfoScreen;
import com.fenrofen.fadinglight.Screens.LevelSelectScreen;
import com.fenrofen.fadinglight.Screens.MenuScreen;
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.SettingsScreen;
import com.fenrofen.fadinglight.Screens.StageSelectScreen;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuScreensTest {

    private GameProject game;

    @BeforeEach
    void openMenu() {
        game = TestGame.start();
        // Every flag starts off, so each single settings click below turns its flag on.
        DataManager.dm.setAdFreeVersion(false);
        DataManager.dm.setSfxAudio(false);
        DataManager.dm.setMusicAudio(false);
        DataManager.dm.setBanner(false);
        DataManager.dm.setFullScreenGames(false);
        DataManager.dm.lockLevels();
    }

    /**
     * Ad-free mode is cleared after each test, so that later tests still start with ads.
     */
    @AfterEach
    void keepAds() {
        DataManager.dm.setAdFreeVersion(false);
    }

    @Test
    void backKeyOpensTheExitScreenWhoseNoAndBackReturnToTheMenuAndYesQuits() {
        // The back key on the menu opens the exit screen. Its exit and back buttons both return to
        // the menu, and its tick button quits.
        TestGame.pressBack();
        TestGame.run(0.5f);
        assertInstanceOf(ExitScreen.class, game.getScreen());
        click(button("btnExit"));
        assertInstanceOf(MenuScreen.class, game.getScreen());

        TestGame.pressBack();
        TestGame.run(0.5f);
        click(button("btnBack"));
        assertInstanceOf(MenuScreen.class, game.getScreen());

        TestGame.pressBack();
        TestGame.run(0.5f);
        // Gdx.app is wrapped in a Mockito spy, so the exit call can be verified.
        Gdx.app = spy(Gdx.app);
        click(button("btnTick"));
        verify(Gdx.app).exit();
    }

    @Test
    void creditsOpenFromTheMenuAndGoBack() {
        click(button("btnInfo"));
        assertInstanceOf(InfoScreen.class, game.getScreen());
        // A name from the credits text shows that the credits were built.
        assertNotNull(label("Alex Carter"));
        click(button("btnBack"));
        assertInstanceOf(MenuScreen.class, game.getScreen());
    }

    @Test
    void settingsTogglesAreStored() {
        click(button("btnSettings"));
        assertInstanceOf(SettingsScreen.class, game.getScreen());
        TextButton sfx = button("btnSfxOn");
        TextButton music = button("btnMusicOn");
        TextButton banner = button("btnBannerAd");
        TextButton fullScreen = button("btnFullScreenAd");

        click(sfx);
        click(music);
        click(banner);
        click(fullScreen);
        // loadValues reads the stored values again, so these checks see what the clicks saved and
        // not just fields in memory.
        DataManager.dm.loadValues();
        assertTrue(DataManager.dm.getSfx());
        assertTrue(DataManager.dm.getMusic());
        assertTrue(DataManager.dm.getBanner());
        assertTrue(DataManager.dm.getFullScreenGames());
        // Once effects are on, the effects button takes the btnSfxOff style.
        assertEquals(game.getSkin().get("btnSfxOff", TextButton.TextButtonStyle.class), sfx.getStyle());
        // Turning the stored banner flag on shows "Banner Ads: Off" and hides the banner; the
        // second click below turns the flag off and shows "Banner Ads: On".
        verify(TestGame.services).displayMessage("Banner Ads: Off");
        verify(TestGame.services).hideBannerAd();

        click(banner);
        DataManager.dm.loadValues();
        assertFalse(DataManager.dm.getBanner());
        verify(TestGame.services).displayMessage("Banner Ads: On");
    }

    @Test
    void purchaseLeavesTheGameWithAds() {
        click(button("btnSettings"));
        click(button("btnShop"));
        // The services mock performs no purchase, so the ad-free flag stays false, and after a
        // restart the banner is shown again.
        verify(TestGame.services).purchaseAdFreeVersion();
        assertFalse(DataManager.dm.getAdFreeVersion());

        TestGame.start();
        assertFalse(DataManager.dm.getAdFreeVersion());
        verify(TestGame.services, atLeastOnce()).showBannerAd();
    }

    @Test
    void adFreeVersionKeepsTheAdButtonsFromChangingAnything() {
        DataManager.dm.setAdFreeVersion(true);
        click(button("btnSettings"));
        click(button("btnBannerAd"));
        click(button("btnFullScreenAd"));
        click(button("btnShop"));
        // Each of the three buttons only shows the "Ad Free Version" message and changes no stored
        // value.
        verify(TestGame.services, times(3)).displayMessage("Ad Free Version");
        verify(TestGame.services, never()).purchaseAdFreeVersion();
        assertFalse(DataManager.dm.getBanner());
        assertFalse(DataManager.dm.getFullScreenGames());
    }

    @Test
    void stageCardsShowUnlockedCountsAndOpenTheirLevels() {
        DataManager.dm.unlockLevel(1, 1);
        DataManager.dm.unlockLevel(1, 2);
        DataManager.dm.unlockLevel(2, 11);
        click(button("btnMazeMode"));
        assertInstanceOf(StageSelectScreen.class, game.getScreen());
        // Stage 1 easy shows 3/10: one level open by default plus the two unlocks. The stage total
        // is 6/40, four open by default plus two. Index 11 is the second medium level of stage 2,
        // which gives 2/10 and 5/40.
        assertNotNull(label("3/10"));
        assertNotNull(label("6/40"));
        assertNotNull(label("2/10"));
        assertNotNull(label("5/40"));

        // The second stage card sets STAGENO to 2 before it opens level select.
        click(buttons("btnLargeFont").get(1));
        assertEquals(2, PlayScreen.STAGENO);
        assertInstanceOf(LevelSelectScreen.class, game.getScreen());
    }

    @Test
    void lockedLevelSaysSoWithAClickUnlessEffectsAreOff() {
        // The click sound is a mock returned by a mocked audio manager, so its play calls can be
        // counted.
        Sound click = mock(Sound.class);
        game.setAudioManager(mock(AudioManager.class));
        when(game.getAudioManager().getSfxButtonClick()).thenReturn(click);
        openLevelSelect();
        click(button("btnLock"));
        verify(TestGame.services).displayMessage("Level Locked");
        verify(click).play();
        assertInstanceOf(LevelSelectScreen.class, game.getScreen());

        DataManager.dm.setSfxAudio(true);
        click(button("btnLock"));
        // verify without times means exactly once, so the click after setSfxAudio(true) must not
        // play the sound a second time.
        verify(click).play();
    }

    @Test
    void openLevelPlaysAtItsPagesDifficulty() {
        openLevelSelect();
        // Level 11: the first level on the medium page.
        click(levelButtons().get(1));
        assertEquals(11, PlayScreen.LEVELNO);
        assertEquals(1, LevelSelectScreen.DIFFICULTY);
        assertInstanceOf(PlayScreen.class, game.getScreen());
    }

    @Test
    void difficultyButtonsMoveThePaneAndThePageLightsFollow() throws Exception {
        openLevelSelect();
        Array<TextButton> difficulties = new Array<>();
        for (TextButton b : buttons("btnLargeFont")) {
            // Empty-text large-font buttons are the difficulty selectors, one for each page.
            if (b.getText().length() == 0) difficulties.add(b);
        }
        assertEquals(4, difficulties.size);

        click(difficulties.get(2));
        // Hard is the third page, and 2560 pixels of scroll is two page steps of 1280 pixels each.
        assertEquals(2560f, stageScroll(), 1f);
        assertEquals(Color.RED, game.getBackgroundLight().getColor());
        // The selected page's light grows to 0.8, and the others go back to 0.3.
        assertEquals(.8f, pageLight("page3Light").getDistance(), 1e-4);
        assertEquals(.3f, pageLight("page1Light").getDistance(), 1e-4);

        click(difficulties.get(1));
        assertEquals(Color.BLUE, game.getBackgroundLight().getColor());
        assertEquals(.8f, pageLight("page2Light").getDistance(), 1e-4);
    }

    private void openLevelSelect() {
        PlayScreen.STAGENO = 1;
        game.setScreen(new LevelSelectScreen(game));
        TestGame.run(0.5f);
    }

    private Array<TextButton> levelButtons() {
        Array<TextButton> levels = new Array<>();
        for (TextButton b : buttons("btnLargeFont")) {
            if (b.getText().length() > 0) levels.add(b);
        }
        return levels;
    }

    private float stageScroll() {
        // The scroll position is read from the stage's PagedScrollPane, which holds the difficulty
        // pages.
        return TestGame.actor(PagedScrollPane.class).getScrollX();
    }

    private PointLight pageLight(String name) throws Exception {
        return (PointLight) TestGame.field(game.getScreen(), name).get(game.getScreen());
    }
}
