/*
 * Declares the platform-side calls the game core makes for sign-in and sign-out, leaderboard
 * scores, achievement unlocks, interstitial and banner ads, connectivity checks and user messages,
 * so the core can use them without knowing how they are done.
 */
package com.fenrofen.fadinglight.handlers;

public interface ActionResolver {
	public boolean getSignedInGPGS();
	public void loginGPGS();
	public void submitScoreGPGS(String leaderboardID, int score);
	public void unlockAchievementGPGS(String achievementId);
	public void getLeaderboardGPGS();
	public void getLeaderboardGPGS(String leaderboardID);
	public void getAchievementsGPGS();
	public void logoutGPGS();
    public void showOrLoadInterstital(int fenrofen);
    public void showBannerAd();
    public void hideBannerAd();
    public boolean isOnline();
    public void displayMessage(String message);
}
