/*
 * Passes a guide step only when a dog pet record exists and the stored showerIsOK flag is true.
 */
package cn.lorrolix.common.guide.checkers;

import app.UserStore;

import guide.GuideChecker;

import app.pet.PetSystemStore;

import cn.lorrolix.petsystem.enums.PetType;

import v4.Logger;
import util.PrefsUtil;

public class ShowerAfterChecker implements GuideChecker {
	@Override
	public boolean check() {
		Logger.log("ShowerAfterChecker() - check");
		// The && short-circuits, so the preference is not read when loadPetInfo returns null; an
		// unset flag reads as false.
		return PetSystemStore.getInstance().loadPetInfo(PetType.dog)!=null && PrefsUtil.getBoolean(
				UserStore.getInstance().settings, "showerIsOK", false);
	}
}
