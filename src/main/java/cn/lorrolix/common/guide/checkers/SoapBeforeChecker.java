/*
 * Decides whether the soap guide step starts: a soap1 item and a dog record are required, and the
 * step is refused once both soapIsOK and showerIsOK are true. When it passes, both flags are
 * written false, so the soap and shower after-checkers again return false until the flags are set.
 */
package cn.lorrolix.common.guide.checkers;

import app.UserStore;

import guide.GuideChecker;

import app.pet.PetSystemStore;

import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.enums.SoapType;

import v4.Logger;
import util.PrefsUtil;

public class SoapBeforeChecker implements GuideChecker {
	@Override
	public boolean check() {
		Logger.log("SoapBeforeChecker() - check");

		// A count of zero or a negative count stops the step before the pet or flags are checked.
		if (PetSystemStore.getInstance().getSoapCount(SoapType.soap1) <= 0) {
			return false;
		}

		if (PetSystemStore.getInstance().loadPetInfo(PetType.dog)==null) {
			return false;
		}
		
		boolean soapIsOK = PrefsUtil.getBoolean(UserStore.getInstance().settings, "soapIsOK", false);
		boolean showerIsOK = PrefsUtil.getBoolean(UserStore.getInstance().settings, "showerIsOK", false);

		// Only true and true refuses; soap true with shower false, for example, resets both flags
		// and returns true.
		if (soapIsOK && showerIsOK) {
			return false;
		} else {
			PrefsUtil.putBoolean(UserStore.getInstance().settings, "soapIsOK", false, true);
			PrefsUtil.putBoolean(UserStore.getInstance().settings, "showerIsOK", false, true);
			return true;
		}
	}
}
