/*
 * Pushes parts of the local user record to the server, but only for a logged-in user. Each method
 * copies chosen fields from the stored user into a fresh SocializeUser. That object carries only
 * the id and those fields, and is sent through userService.updateUser with no callback.
 */
package app;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import login.LoginServiceImpl;
import app.rest.AppState;
import v4.Logger;

public class SocialSync {

    public static void submitHeadImage2(){
        // A missing login service counts as logged out; either way the method returns before any
        // request.
        boolean loggedIn = LorroLix.loginService!=null && ((LoginServiceImpl) LorroLix.loginService).isLoggedIn();
        if(!loggedIn) return;
        SocializeUser srcUser = AppComponents.getInstance().readUserState().user;
        SocializeUser socializeUser = new SocializeUser();

        socializeUser.setId(srcUser.getId());
        socializeUser.setHeadPicFileName(srcUser.getHeadPicFileName());

        AppState.userService.updateUser(socializeUser, null);
        Logger.info("submitHeadImage() - headName=" + srcUser.getHeadPicFileName());
    }

    public static void submitUserStats() {
        // Runs before the login check, so updateOnlineTime2 runs even when nothing is sent, and
        // ahead of the getOnlineTime copy below.
        AppComponents.getInstance().updateOnlineTime2();

        boolean loggedIn = LorroLix.loginService!=null && ((LoginServiceImpl) LorroLix.loginService).isLoggedIn();
        if(!loggedIn) return;
        SocializeUser srcSocializeUser = AppComponents.getInstance().readUserState().user;
        SocializeUser socializeUser = new SocializeUser();
        socializeUser.setId(srcSocializeUser.getId());
        socializeUser.setPassLevel(srcSocializeUser.getPassLevel());
        socializeUser.setChallengeLevel(srcSocializeUser.getChallengeLevel());
        socializeUser.setScore(srcSocializeUser.getScore());
        socializeUser.setCoin(srcSocializeUser.getCoin());
        socializeUser.setSavingCoin(srcSocializeUser.getSavingCoin());
        socializeUser.setStar(srcSocializeUser.getStar());
        socializeUser.setBoosterInfo(srcSocializeUser.getBoosterInfo());
        socializeUser.setSuccTimes(srcSocializeUser.getSuccTimes());
        socializeUser.setFailTimes(srcSocializeUser.getFailTimes());
        socializeUser.setTotalTimes(srcSocializeUser.getTotalTimes());
        socializeUser.setOnlineTime(srcSocializeUser.getOnlineTime());
        AppState.userService.updateUser(socializeUser, null);

    }
}
