/*
 * Base for popup dialogs: show2 runs loadData, bindUI, the "close" actor lookup, initUI, the
 * optional gray backdrop, close-button binding, bindEvents and fadeIn in that order, and
 * subclasses override these hooks. Closing fades the dialog out, runs a callback, then removes it
 * from its parent.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import display.ScreenSize;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiUtil;
import app.widget.DayCellBase;

/**
 * 基础弹窗，提供常用方法
 */
public abstract class BaseDialog extends DayCellBase  {
    //关闭后的回调。
    public Runnable onClose;
    public Actor closeButton;
    public Actor grayBg;
    /**
     * When false, clicks on the close button are ignored.
     */
    public boolean closeEnabled = true;
    public BaseDialog() {
        this(true);
    }

    /**
     * A null actor is skipped, and this is returned so calls can be chained.
     */
    public BaseDialog addClickListener(Actor actor,final Runnable action){
        if(actor != null){
            actor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(action != null){
                        action.run();
                    }
                }
            });
        }
        return this;
    }
    
    public void bindCloseButton(){
        // onClose is read when the click happens, not when the listener is bound, so a callback
        // assigned after show2 is still used.
        addClickListener(closeButton, new Runnable(){
        	public void run() {
        		if(!closeEnabled){
        			return;
        		}
        		SoundPlayer.play("common/sound.button.click");
        		closeDialog(onClose);
        	}
        });
    }
    /**标注是否显示背景 */
    public boolean showGrayBg;
    public BaseDialog(boolean showGrayBg){
        this.showGrayBg = showGrayBg;
    }
    //加载数据并初始化UI
    public <T> T show2(){
        //加载数据
        loadData();
        //加载并绑定界面元素
        bindUI();
        //关闭按钮
        this.closeButton = findActor("close");
        //初始化UI
        initUI();
        //显示灰背景
        if(showGrayBg){
            // The backdrop is 1.5 times the screen size and centered on the dialog's middle; index
            // 0 puts it behind every other child, and it starts hidden before the show action is
            // played.
            grayBg = UiUtil.loadActor("common/grayBg");
            grayBg.setSize(ScreenSize.width*(1.5f), ScreenSize.height*(1.5f));
            UiUtil.prepareGrayBg(grayBg);
            grayBg.setVisible(false);
            grayBg.setPosition(getWidth()/2f, getHeight()/2f,Align.center);
            addActorAt(0, grayBg);
            PrefsUtil.playAction(grayBg, "action_dialog/DialogGrayBgShow");
        }
        //绑定默认关闭按钮
        bindCloseButton();
        //绑定事件
        bindEvents();
        //打开动画,由子类决定
        fadeIn();
        // The unchecked cast hands the dialog back as whatever type the caller assigns it to; a
        // wrong type fails only where it is used.
        return (T)this;
    }
    //绑定并设置界面上需要的元素
    public abstract void bindUI();
    //绑定事件
    public void bindEvents(){}
    //数据加载
    public void loadData(){}
    //ui初始化
    public void initUI(){}
    //关闭弹窗
    public void closeDialog(final Runnable onClose){
        // The callback runs after the 0.2 s fade and before removal, so it can still reach the
        // stage through getStage.
        addAction(Actions.sequence(Actions.alpha(0f,0.2f),Actions.run(new Runnable() {
            public void run() {
                if(onClose != null){
                    onClose.run();
                }
            }
        }),Actions.removeActor()));
    }
    //设置关闭时的回调
    public void setOnClose(Runnable onClose){
        this.onClose = onClose;
    }
    //渐入。默认不透明度渐变
    public void fadeIn(){
        // Clearing the color first keeps the dialog from being drawn fully opaque for a frame
        // before the fade starts.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.alpha(0f),Actions.alpha(1f,0.2f)));
    }
}
