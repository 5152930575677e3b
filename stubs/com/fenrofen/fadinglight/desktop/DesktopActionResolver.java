package com.fenrofen.fadinglight.desktop;

import com.fenrofen.fadinglight.Managers.ActionResolver;

/**
 * Stand-in for the phone's ads, in-app billing and Play Games services, which are not rebuilt for
 * the desktop. It answers unpaid, not signed in and not online, shows no ads, and prints every
 * message, ad and leaderboard call to standard output.
 */
public class DesktopActionResolver implements ActionResolver {

    private void print(String call) {
        System.out.println("[services] " + call);
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public void showOrLoadInterstital(int viewsUntilInterstitial) {
        print("showOrLoadInterstital(" + viewsUntilInterstitial + ")");
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public void showBannerAd() {
        print("showBannerAd");
    }

    @Override
    public void hideBannerAd() {
        print("hideBannerAd");
    }

    @Override
    public boolean getPurchaseAdFreeVersion() {
        return false;
    }

    @Override
    public void purchaseAdFreeVersion() {
        print("purchaseAdFreeVersion: no billing here, nothing bought");
    }

    @Override
    public void displayMessage(String msg) {
        print("message: " + msg);
    }

    @Override
    public void loginGPGS() {
        print("loginGPGS: not signed in");
    }

    @Override
    public void logoutGPGS() {
        print("logoutGPGS");
    }

    @Override
    public boolean getSignedInGPGS() {
        return false;
    }

    @Override
    public void submitScoreGPGS(String leaderboard_id, int score) {
        print("submitScoreGPGS(" + leaderboard_id + ", " + score + ")");
    }

    @Override
    public void unlockAchievementGPGS(String achievementId) {
        print("unlockAchievementGPGS(" + achievementId + ")");
    }

    @Override
    public void getLeaderboardGPGS(String leaderboard_id) {
        print("getLeaderboardGPGS(" + leaderboard_id + ")");
    }

    @Override
    public void getLeaderboardGPGS() {
        print("getLeaderboardGPGS");
    }

    @Override
    public void getAchievementsGPGS() {
        print("getAchievementsGPGS");
    }
}
