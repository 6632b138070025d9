/*
 * When run, asks the held profile dialog to update its head picture.
 */
package app.dialog;

public class RefreshRunnable implements Runnable{
    public final ProfileDialog dialog;

    public RefreshRunnable(ProfileDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void run() {
        dialog.updateHeadPic();
    }
}
