package com.fenrofen.fadinglight.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.fenrofen.fadinglight.GameProject;

//Its called DataManager because it saves and loads values from device to memory

public class DataManager {

    /**
     * Single shared instance, created when the class loads. Its prefs field calls Gdx.app, so the
     * class must not be touched before libGDX has started.
     */
    public static DataManager dm = new DataManager();

    /*
        Level 1    :  Values 0-9
        Level 2    :  Values 10-19
        Level 3    :  Values 20-29
        Level 4    :  Values 30-39

    *
    *   EXAMPLE: If you wanted the data from level one scores, set = 1, level = 0 - 9
    * */
    private boolean[] levels;   //are levels unlocked?  use set to specify which array
    /**
     * Same layout as levels, but for the second set. All three unlock arrays have
     * GameProject.MAX_LEVELS entries.
     */
    private boolean[] levelSet2;
    private boolean[] levelSet3;

    // level scores
    /*
    *
    *   EXAMPLE: If you wanted the data from level one scores, set = 1, level = 0 - 9
    * */
    private int[] scores;       //what are the level scores?  use set to specify which array
    /**
     * Scores for the second set, indexed the same way as levelSet2.
     */
    private int[] scoreSet2;
    private int[] scoreSet3;

    //in-game options
    private boolean sfx;                // on or off
    private boolean music;              // on or off
    private boolean adFreeVersion;      // yes or no
    private boolean banner;             // yes or no
    private boolean fullScreenGames;    //if true two player games run in fullscreen

    //minigame scores
    private int soccerModeScore;        //top score of soccermode
    private int flappyModeScore;        //top score of flappy mode
    private int dodgeModeScore;        //top score of dodge mode
    private int gravityModeScore;        //top score of gravity mode

    //stage scores
    private int stage1Score;
    private int stage2Score;
    private int stage3Score;


    //preferences is a Libgdx type that allows saving values within the game
    private Preferences prefs = Gdx.app.getPreferences("UnlockedLevels");

    /**
     * Loads saved values first, then forces the first level of each stage open. Because of that
     * order, a save can never leave those levels locked.
     */
    public DataManager(){

        // Stage-start indices go up to 30, so MAX_LEVELS must be at least 31 or the constructor
        // throws.
        levels = new boolean[GameProject.MAX_LEVELS];
        scores = new int[GameProject.MAX_LEVELS];
        levelSet2 = new boolean[GameProject.MAX_LEVELS];
        scoreSet2 = new int[GameProject.MAX_LEVELS];
        levelSet3 = new boolean[GameProject.MAX_LEVELS];
        scoreSet3 = new int[GameProject.MAX_LEVELS];

        //make the first level of each stage unlocked
        loadValues();
        // Indices 0, 10, 20 and 30 are the first level of each ten-level stage. This must follow
        // loadValues, which would otherwise overwrite it.
        levels[0] = true;
        levels[10] = true;
        levels[20] = true;
        levels[30] = true;
        levelSet2[0] = true;
        levelSet2[10] = true;
        levelSet2[20] = true;
        levelSet2[30] = true;
        levelSet3[0] = true;
        levelSet3[10] = true;
        levelSet3[20] = true;
        levelSet3[30] = true;


    }

    /**
     * Unlocks every level in all three sets and saves straight away.
     */
    public void unlockLevels(){
        for (int i = 0; i < levels.length; i++)
            levels[i] = true;

        for (int i = 0; i < levelSet2.length; i++)
            levelSet2[i] = true;

        for (int i = 0; i < levelSet3.length; i++)
            levelSet3[i] = true;

        // Save then reload, so memory matches exactly what was written to prefs.
        updateValues();
        loadValues();
    }


    /**
     * Relocks everything except each stage's first level, then saves. Scores are kept.
     */
    public void lockLevels(){
        for (int i = 0; i < levels.length; i++)
            levels[i] = false;

        for (int i = 0; i < levelSet2.length; i++)
            levelSet2[i] = false;

        for (int i = 0; i < levelSet3.length; i++)
            levelSet3[i] = false;

        // first level of each stage
        levels[0] = true;
        levels[10] = true;
        levels[20] = true;
        levels[30] = true;
        levelSet2[0] = true;
        levelSet2[10] = true;
        levelSet2[20] = true;
        levelSet2[30] = true;
        levelSet3[0] = true;
        levelSet3[10] = true;
        levelSet3[20] = true;
        levelSet3[30] = true;

        updateValues();
        loadValues();
    }

    /**
     * Reads every key from prefs. A missing key comes back as false or 0, so a fresh install
     * starts with everything locked and zeroed.
     */
    public void loadValues(){
        //fill array with values from disk
        for (int i = 0; i < levels.length; i++){
            // Keys are the array name plus the index, for example "levels12" or "scoreSet27".
            // Renaming them orphans existing saves.
            levels[i] = prefs.getBoolean("levels" + i);
        }
        for (int i = 0; i < scores.length; i++){
            scores[i] = prefs.getInteger("scores" + i);
        }

        for (int i = 0; i < levelSet2.length; i++){
            levelSet2[i] = prefs.getBoolean("levelSet2" + i);
        }
        for (int i = 0; i < scoreSet2.length; i++){
            scoreSet2[i] = prefs.getInteger("scoreSet2" + i);
        }

        for (int i = 0; i < levelSet3.length; i++){
            levelSet3[i] = prefs.getBoolean("levelSet3" + i);
        }
        for (int i = 0; i < scoreSet3.length; i++){
            scoreSet3[i] = prefs.getInteger("scoreSet3" + i);
        }

        //load the stage scores
        stage1Score = prefs.getInteger("stage1Score");
        stage2Score = prefs.getInteger("stage2Score");
        stage3Score = prefs.getInteger("stage3Score");

        //load the minigame scores
        soccerModeScore = prefs.getInteger("soccerModeScore");
        dodgeModeScore = prefs.getInteger("dodgeMode");
        gravityModeScore = prefs.getInteger("gravityMode");
        flappyModeScore = prefs.getInteger("flappyMode");

        //load the control values
        sfx = prefs.getBoolean("sfx");
        music = prefs.getBoolean("music");

        //load adFreeVersion on or off
        adFreeVersion = prefs.getBoolean("adFreeVersion");

        //load banner
        banner = prefs.getBoolean("banner");

        //load fullScreenGames
        fullScreenGames = prefs.getBoolean("fullScreenGames");

    }

    /**
     * Writes every field back under the same keys loadValues reads. Nothing reaches disk until the
     * flush at the end.
     */
    public void updateValues(){
        //save the array levels and set this save game is equal to them
        for (int i = 0; i < levels.length; i++)
            prefs.putBoolean("levels"+i, levels[i]);

        for (int i = 0; i < scores.length; i++)
            prefs.putInteger("scores"+i, scores[i]);

        for (int i = 0; i < levelSet2.length; i++)
            prefs.putBoolean("levelSet2"+i, levelSet2[i]);

        for (int i = 0; i < scoreSet2.length; i++)
            prefs.putInteger("scoreSet2"+i, scoreSet2[i]);

        for (int i = 0; i < levelSet3.length; i++)
            prefs.putBoolean("levelSet3"+i, levelSet3[i]);

        for (int i = 0; i < scoreSet3.length; i++)
            prefs.putInteger("scoreSet3"+i, scoreSet3[i]);

        //save the stage scores
        prefs.putInteger("stage1Score", stage1Score);
        prefs.putInteger("stage2Score", stage2Score);
        prefs.putInteger("stage3Score", stage3Score);

        //save the minigame scores
        prefs.putInteger("soccerModeScore", soccerModeScore);
        prefs.putInteger("dodgeMode", dodgeModeScore);
        prefs.putInteger("gravityMode", gravityModeScore);
        prefs.putInteger("flappyMode", flappyModeScore);

        //save the control values
        prefs.putBoolean("sfx", sfx);
        prefs.putBoolean("music", music);

        //save adFreeVersion on or off
        prefs.putBoolean("adFreeVersion", adFreeVersion);

        //save banner
        prefs.putBoolean("banner", banner);

        //save fullScreenGames on or off
        prefs.putBoolean("fullScreenGames", fullScreenGames);

        //write the files
        prefs.flush();
    }

    /*
        Level 1    :  Values 0-9
        Level 2    :  Values 10-19
        Level 3    :  Values 20-29
        Level 4    :  Values 30-39

    *
    *   EXAMPLE: If you wanted the data from level one scores, set = 1, level = 0 - 9
    * */
    public void unlockLevel(int set, int level){
        // Sets are numbered 1 to 3 here. Any other set number changes nothing but still triggers a
        // save. An index outside 0..MAX_LEVELS-1 throws.
        if (set == 1)
            levels[level] = true;

        if (set == 2)
            levelSet2[level] = true;

        if (set == 3)
            levelSet3[level] = true;

        updateValues();
        loadValues();
    }

    /*
        Level 1    :  Values 0-9
        Level 2    :  Values 10-19
        Level 3    :  Values 20-29
        Level 4    :  Values 30-39

    *
    *   EXAMPLE: If you wanted the data from level one scores, set = 1, level = 0 - 9
    * */
    public void setScore(int set, int level, int score){
        //which level set?
        if (set == 1)
            scores[level] = score;

        // Only the branch matching set runs, so each call changes at most one array.
        if (set == 2)
            scoreSet2[level] = score;

        if (set == 3)
            scoreSet3[level] = score;

        // Stage totals are recomputed before saving, so stored totals always equal the sum of the
        // level scores.
        updateTotalScore();
        updateValues();
        loadValues();

    }

    //minigame level score
    public void setSoccerScore(int score){
        // Overwrites the stored value. Whether this is a new best is up to the caller.
        soccerModeScore = score;

        updateValues();
        loadValues();
    }

    public void setDodgeModeScore(int score){
        dodgeModeScore = score;

        updateValues();
        loadValues();
    }
    public void setGravityModeScore(int score){
        gravityModeScore = score;

        updateValues();
        loadValues();
    }
    public void setFlappyModeScore(int score){
        flappyModeScore = score;

        updateValues();
        loadValues();
    }

    //save the audio input
    public void setSfxAudio(boolean input){
        // Each setter saves all values, not only the one it changed.
        sfx = input;

        updateValues();
        loadValues();

    }

    public void setMusicAudio(boolean input){
        music = input;

        updateValues();
        loadValues();

    }

    //save the ad free version buyable
    public void setAdFreeVersion(boolean input){
        adFreeVersion = input;

        updateValues();
        loadValues();

    }

    //toggle the banner
    public void setBanner(boolean input){
        banner = input;

        updateValues();
        loadValues();

    }

    //toggle the fullScreenGames
    public void setFullScreenGames(boolean input){
        fullScreenGames = input;

        updateValues();
        loadValues();

    }


    /**
     * Sums each set's level scores into its stage total. For example, levels scoring 3, 5 and 0
     * give a total of 8. The int sum can overflow if scores are extremely large.
     */
    public void updateTotalScore(){
        int score = 0;
        for (int i = 0; i < scores.length; i++){
            score += scores[i];
        }
        stage1Score = score;

        score = 0;
        for (int i = 0; i < scoreSet2.length; i++){
            score += scoreSet2[i];
        }
        stage2Score = score;

        score = 0;
        for (int i = 0; i < scoreSet3.length; i++){
            score += scoreSet3[i];
        }
        stage3Score = score;

    }



    /*---------------------------- Getters ----------------------*/
    public boolean getSfx(){
        return sfx;
    }
    public boolean getMusic(){
        return music;
    }
    public boolean getAdFreeVersion(){
        return adFreeVersion;
    }
    public boolean getBanner(){
        return banner;
    }
    public boolean getFullScreenGames(){
        return fullScreenGames;
    }

    //minigame level score
    public int getSoccerModeScore(){
        return soccerModeScore;
    }
    public int getDodgeModeScore(){
        return dodgeModeScore;
    }
    public int getGravityModeScore(){
        return gravityModeScore;
    }
    public int getFlappyModeScore(){
        return flappyModeScore;
    }
    //Should the level be drawn? true = yes
    public boolean getLevelStatus(int set, int level){
        // Sets are numbered 1 to 3. Any other value reports the level as locked.
        if (set == 1)
            return levels[level];

        if (set == 2)
            return levelSet2[level];

        if (set == 3)
            return levelSet3[level];

        return false;
    }

    //get the amount of levels drawn in an array
    public int getStageInformation(int set){
        // Unlike the getters around it, this method numbers sets 0 to 2: 0 is levels, 1 is
        // levelSet2 and 2 is levelSet3.
        int count = 0;
        // The empty default means an unknown set counts 0 unlocked levels.
        boolean[] array = new boolean[0];

        //put the pointer on a set
        if (set == 0)
            array = levels;
        if (set == 1)
            array = levelSet2;
        if (set == 2)
            array = levelSet3;

        //how many in the array are true or false?
        for (int i = 0; i < array.length; i++){
            if (array[i])
                count++;
        }

        return count;
    }

    //get the amount of levels drawn in an array for a specific difficulty
    public int getStageDifficultyInformation(int set, int difficulty){
        // Sets are numbered 0 to 2 here. Difficulty d counts unlocked indices from d*10 up to
        // d*10+9, so difficulty 2 covers 20 to 29.
        int count = 0;
        boolean[] array = new boolean[0];

        //put the pointer on a set
        if (set == 0)
            array = levels;
        if (set == 1)
            array = levelSet2;
        if (set == 2)
            array = levelSet3;

        //how many in the array are true or false?
        for (int i = 0; i < array.length; i++){

            if (array[i]){
                if (difficulty == 0)
                    if (i < 10)
                        count++;

                if (difficulty == 1)
                    if (i >= 10 && i < 20)
                        count++;

                if (difficulty == 2)
                    if (i >= 20 && i < 30)
                        count++;

                if (difficulty == 3)
                    if (i >= 30 && i < 40)
                        count++;


            }

        }

        return count;
    }

    //Get the level score
    public int getLevelScore(int set, int level){
        // Sets are numbered 1 to 3. An unknown set returns 0.
        if (set == 1)
            return scores[level];

        if (set == 2)
            return scoreSet2[level];

        if (set == 3)
            return scoreSet3[level];

        return 0;
    }

    //Get the total score of a set
    public int getStageScore(int set){
        // Returns the cached total from the last updateTotalScore or load.
        if (set == 1)
            return stage1Score;

        if (set == 2)
            return stage2Score;

        if (set == 3)
            return stage3Score;

        return 0;
    }



}
