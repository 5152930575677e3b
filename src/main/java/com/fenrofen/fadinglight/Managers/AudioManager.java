/*
 * Takes the game's three sound effects and its background music out of an already-loaded
 * AssetManager once, at construction, and hands them out through getters until dispose releases
 * them.
 */
package com.fenrofen.fadinglight.Managers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioManager {

    // audio objects
    private Sound sfxButtonClick;
    private Sound sfxCrystalCollision;
    private Sound sfxPowerDown;
    private Music sfxBackgroundMusic;

    private AssetManager manager;

    /**
     * The four assets must already be loaded in the manager, because AssetManager.get throws for
     * an asset that is not loaded.
     */
    public AudioManager(AssetManager manager) {
        this.manager = manager;

        loadSounds();
    }

    private void loadSounds() {
        sfxButtonClick = manager.get("res/sfx/hit.wav", Sound.class);
        sfxCrystalCollision = manager.get("res/sfx/crystal.wav", Sound.class);
        sfxPowerDown = manager.get("res/sfx/powerDown.wav", Sound.class);
        sfxBackgroundMusic = manager.get("res/music/fl.ogg", Music.class);
        // The music is set to loop at 80% volume here, so callers only need to play or stop it.
        sfxBackgroundMusic.setLooping(true);
        sfxBackgroundMusic.setVolume(0.8f);
    }

    public Sound getSfxButtonClick() {
        return sfxButtonClick;
    }

    public Sound getSfxCrystalCollision() {
        return sfxCrystalCollision;
    }

    public Sound getSfxPowerDown() {
        return sfxPowerDown;
    }

    public Music getSfxBackgroundMusic() {
        return sfxBackgroundMusic;
    }

    public void dispose() {
        sfxButtonClick.dispose();
        sfxCrystalCollision.dispose();
        sfxPowerDown.dispose();
        sfxBackgroundMusic.dispose();
    }
}
