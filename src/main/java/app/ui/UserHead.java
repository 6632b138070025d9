/*
 * Player avatar widget that binds four views from the "head" layout, shows a stored head picture
 * for logged-in users, and shows a third view when an online flag equals 1.
 */
package app.ui;

import app.AdWrapper;
import app.DailyCheckIn;
import app.user.GameUser;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.util.UiBinder;
import app.util.UiUtil;

public class UserHead extends Group{

	public DailyCheckIn views = new DailyCheckIn(4);

	public UserHead(GameUser gameUser){
		UiBinder.bind(this, "head");
		views.bindActors(this);
		if(gameUser.isLoggedIn()){
			SocializeUser su = gameUser.user;
			// Only names starting with "head" that exist under common/ replace the default image,
			// e.g. "head3.png" becomes "common/head3.png".
			if(su!= null && su.getHeadPicFileName()!=null && su.getHeadPicFileName().startsWith("head")){
				String filePath = "common/" + su.getHeadPicFileName();
				if(UiUtil.exists(filePath)){
					((Image)views.primary).setDrawable(UiUtil.getDrawable(filePath));
				}
			}
		}
		
		if(AdWrapper.getInstance().getOnlineVip2()==1){
			((Image)views.tertiary).setVisible(true);
		}
	}
}
