/*
 * Builds TipDialog instances carrying a message; create is only an alias of createMessage.
 */
package app.scene;

import app.widget.TipDialog;

/**
 * 提示消息构造器
 */
public final class MessageFactory {

    public static TipDialog createMessage(String message){
        TipDialog panel = new TipDialog();
        panel.setMessage(message);
        return panel;
    }

    public static TipDialog create(String message){
        return createMessage(message);
    }

}
