/*
 * Takes the text typed into the platform name dialog and, on the render thread, applies a changed
 * player name: it updates the profile label, saves the local user and sends the new name to the
 * user service.
 */
package app.dialog;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.UserStore;
import app.rest.AppState;

public class NameInputListener implements Input.TextInputListener {
    public final ProfileDialog dialog;

    public NameInputListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void input(final String text) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Input is trimmed, and an empty result or one equal to the current display name
                // changes nothing, so "  Bob " is ignored when the name is already Bob.
                String playerName = text.trim();
                if (playerName.length() > 0 && !playerName.equals(NameInputListener.this.dialog.userData.user.getDisplayName())) {
                    ((Label) NameInputListener.this.dialog.ui.nameLabelOrProfileButton).setText(playerName);
                    ProfileDialog profileDialog = NameInputListener.this.dialog;
                    // The request entity is built fresh with only id and displayName set, instead
                    // of sending the stored user object.
                    SocializeUser user = new SocializeUser();
                    profileDialog.userData.user.setDisplayName(playerName);
                    UserStore.getInstance().saveUser(profileDialog.userData);
                    user.setId(profileDialog.userData.user.getId());
                    user.setDisplayName(playerName);
                    AppState.userService.updateUser(user, new OperSucceedCallback(profileDialog));
                }
            }
        };
        Gdx.app.postRunnable(runnable);
    }

    @Override
    public void canceled() {

    }
}
