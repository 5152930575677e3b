/*
 * Declares the platform services that the shared game code calls without depending on a platform:
 * connectivity, interstitial and banner ads, an ad-free purchase, on-screen messages, and sign-in,
 * scores, achievements and leaderboards.
 */
package com.fenrofen.fadinglight.Managers;

public interface ActionResolver {
	
	public boolean isOnline();
	public void showOrLoadInterstital(int viewsUntilInterstitial);
	public boolean isAdLoaded();
	public void showBannerAd();
	public void hideBannerAd();
	public boolean getPurchaseAdFreeVersion();
	public void purchaseAdFreeVersion();
	public void displayMessage(String msg);
	
	public void loginGPGS();
	public void logoutGPGS();
	public boolean getSignedInGPGS();
	public void submitScoreGPGS(String leaderboard_id, int score);
	public void unlockAchievementGPGS(String achievementId);
	public void getLeaderboardGPGS(String leaderboard_id);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
}
