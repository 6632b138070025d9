/*
 * The build confirmation dialog. bindUI binds the template and takes star as the price icon.
 * initUI fills in the name, time and price and shows vipGroup only for VIPs. Each button closes
 * the dialog, handing closeDialog onConfirm or onCancel, which the caller sets before showing it.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.AdWrapper;
import app.util.SoundPlayer;
import app.util.UiBinder;
import util.PrefsUtil;

/**
 * Asks whether to build a step: its name (vbuild/&lt;room&gt;_&lt;id&gt;), build time (0.8 of it
 * for VIPs) and star price. Template "buildPopup": nameLabel, timeLabel, priceLabel Labels, star
 * Image (the price icon), vipGroup Group, confirm and close buttons; confirm runs onConfirm, close
 * onCancel.
 */
public class BuildPopup extends BuildItem {
	public final BuildStepDef def;
	public Runnable onConfirm;
	public Runnable onCancel;

	public BuildPopup(BuildStepDef def) {
		super(false);
		this.def = def;
	}

	@Override
	public void bindUI() {
		UiBinder.bind(this, "buildPopup");
		cell.actor = findActor("star");
	}

	@Override
	public void initUI() {
		// Only the value 1 counts as VIP.
		boolean vip = AdWrapper.getInstance().getOnlineVip2() == 1;
		// Minutes are turned into milliseconds: 10 minutes give 600,000 ms, which a VIP sees as
		// 480,000 ms (8 minutes).
		long time = def.minutes * 60 * 1000L;
		((Label) findActor("nameLabel")).setText(LorroLix.localization.getString("vbuild/" + def.room.name + "_" + def.id));
		((Label) findActor("timeLabel")).setText(PrefsUtil.formatTime(vip ? (long) (time * 0.8f) : time));
		((Label) findActor("priceLabel")).setText(String.valueOf(def.starCost));
		findActor("vipGroup").setVisible(vip);
	}

	@Override
	public void bindCloseButton() {
		addClickListener(closeButton, new Runnable() {
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				// Both buttons play the click sound before closing.
				closeDialog(onCancel);
			}
		});
	}

	@Override
	public void bindEvents() {
		addClickListener(findActor("confirm"), new Runnable() {
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				closeDialog(onConfirm);
			}
		});
	}
}
