/*
 * Holds two untyped references, context and target, whose meaning is set by whichever constructor
 * was used; each method casts them back. The booster methods expect the BoardView constructor and
 * work on its level view and booster panel. Applying a booster reshuffles the shooter queue and
 * spends a move, while consuming one lowers a slot count. The other interface methods each expect
 * their own constructor's pairing. zzb_3 and zzb_4 also need zza(zzern) or zza(zzbs) to have
 * stored target first.
 */
package app.booster.control;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.enums.ElementType;

import com.lorrolix.common.uiediter.entry.ActionDefine;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.internal.ads.a2_2;
import com.google.android.gms.internal.ads.o9;
import com.google.android.gms.internal.ads.q9;
import com.google.android.gms.internal.ads.zzaar;
import com.google.android.gms.internal.ads.zzajg;
import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzajp;
import com.google.android.gms.internal.ads.zzajt;
import com.google.android.gms.internal.ads.zzbed;
import com.google.android.gms.internal.ads.zzbme;
import com.google.android.gms.internal.ads.zzbmn;
import com.google.android.gms.internal.ads.zzcal;
import com.google.android.gms.internal.ads.zzcan;
import com.google.android.gms.internal.ads.zzdhy;
import com.google.android.gms.internal.ads.zzdiy;
import com.google.android.gms.internal.ads.zzdsn;
import com.google.android.gms.internal.ads.zzdtt;
import com.google.android.gms.internal.ads.zzern;
import com.google.android.gms.internal.ads.zzery;
import com.google.android.gms.internal.ads.zzerz;
import com.google.android.gms.internal.ads.zzfc;
import com.google.android.gms.internal.ads.zzfd;
import com.google.android.gms.internal.ads.zzfl;
import com.google.android.gms.internal.ads.zzfvn;
import com.google.android.gms.internal.ads.zzgvw;
import com.google.android.gms.internal.auth.zze;
import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzdq;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import v4.StringUtil;

import app.game.elements.Element;
import app.level.BoardView;
import app.level.BoosterPanel;
import app.level.LevelView;
import app.screenui.ConsentDialogBuilder;
import listener.ActionListener;

public class BoosterController implements ActionListener, zzajg,
		zzcan, zzery, zzbed, zzfvn, zzay {
	
	public static BoosterController instance;
	
	/**
	 * Synchronized so concurrent first calls build one instance; it uses the int constructor with
	 * 0, so context is a HashMap and target a HashSet sized for two.
	 */
	public static synchronized BoosterController getInstance(){
		if (instance == null) {
			instance = new BoosterController(0);
		}
		return instance;
	}

	/**
	 * Any value other than 2 fills both fields with empty collections; with 2 both stay null.
	 */
	public BoosterController(int i) {
		if (i != 2) {
			context = new HashMap<>();
			target = new HashSet<>(2);
		}
	}
	
	/**
	 * Their runtime types depend on the constructor, and methods cast without checking, so an
	 * instance built by a different constructor fails with ClassCastException.
	 */
	public Object context;
	public Object target;

	public BoosterController(com.android.billingclient.api.g_2 g2, List list){
		this.context = list;
		this.target = g2;
	}

	public BoosterController(zzajp ecq) {
		this.target = ecq;
		context = new zzfc(new byte[4], 4);
	}

	/**
	 * applyBooster, highlightBooster and consumeBooster all need this constructor.
	 */
	public BoosterController(BoardView boardView){
		this.context = boardView;
		this.target = boardView.gameState;
	}

	public BoosterController(String str,Bundle bundle){
		this.context = str;
		this.target = bundle;
	}
	
	public BoosterController(zzdtt default0, String str){
		this.target = default0;
		this.context = str;
	}
	
	public BoosterController(zzcal zzcal, zzbme zzbme){
		this.context = zzcal;
		this.target = zzbme;
	}

	public BoosterController(zzdiy zzdiy, ViewGroup viewGroup){
		this.context = zzdiy;
		this.target = viewGroup;
	}
	
	public BoosterController(com.google.android.gms.internal.consent_sdk.e_2 e_2){
		this.context =e_2;
	}
	
	public BoosterController(q9 q9){
		this.context =q9;
	}
	
	/**
	 * Discards the shot element when it matches the booster's element type. Trace: pending [A],
	 * next N, shot S gives [N, A], then [S, N, A], and removing index 0 leaves [N, A], so N
	 * returns to the queue and S is dropped.
	 */
	public void applyBooster(BoosterType boosterType){
		ElementType elementType = ElementType.getElementType(boosterType.code);
		LevelView level = ((BoardView)context).context.levelView;
		Element shotElement = level.shotElement;
		if(shotElement!=null && shotElement.type == elementType){
			if(level.nextElement!=null){
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("elements", level.nextElement.type.code);
				level.pendingElements.add(0, hashMap);
				level.nextElement.remove();
				level.nextElement = null;
			}
			if(level.shotElement!=null){
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("elements", level.shotElement.type.code);
				level.pendingElements.add(0, hashMap);
				level.shotElement.remove();
				level.shotElement = null;
			}
			
			if(level.pendingElements.size() > 0){
				level.pendingElements.remove(0);
			}
		}
		// These run whether or not the shot matched, so every call costs one move and clears the
		// active booster.
		level.spendMoves(1);
		level.refillShooter();
		level.updateTrailTexture();
		
		BoosterPanel boosterPanel = ((BoardView)context).context.boosterPanel;
		boosterPanel.activeBooster=null;
		boosterPanel.update();
	}
	
	/**
	 * Does nothing when the shooter is empty; otherwise swaps the shot for the booster's element
	 * type without spending a move.
	 */
	public void highlightBooster(BoosterType boosterType){
		if(((BoardView)context).context.levelView.shotElement!=null){
			ElementType elementType = ElementType.getElementType(boosterType.code);
			((BoardView)context).context.levelView.swapElement(elementType);
		}
	}
	
	/**
	 * Unlimited slots keep their count and others drop by one, e.g. 3 becomes 2.
	 */
	public void consumeBooster(BoosterType boosterType){
		BoosterPanel boosterPanel = ((BoardView)context).context.boosterPanel;
		boosterPanel.reset();
		BoosterPanel.BoosterSlot slot = boosterPanel.slots.get(boosterType);
		if(!slot.unlimited){
			int newValue = slot.count-1;
			slot.setCount(newValue);
		}
		boosterPanel = ((BoardView)context).context.boosterPanel;
		boosterPanel.activeBooster=null;
		boosterPanel.update();
	}
	
	// Copies "actionId.paramId" entries into the params of the action with that id, then recurses into the child actions.
	public void distributeParams(ActionDefine action,Map<String, Object> params){
		if(StringUtil.isNotEmpty(action.id)){
			Iterator<String> keys = params.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				// Splits at the first dot only, so "a.b.c" gives action id "a" and param "b.c";
				// keys without a dot, or with nothing before it, are skipped.
				int index = key.indexOf(".");
				if(index>=0){
					String actionId = key.substring(0,index);
					String paramId = key.substring(index+1);
					Object paramValue = params.get(key);
					if(StringUtil.isNotEmpty(actionId) && actionId.equals(action.id)){
						action.params.put(paramId, paramValue);
					}
				}
			}
		}
		
		// Children are visited even when this action has no id, and each level scans the whole
		// params map again.
		if(action.children!=null){
			for (ActionDefine actionDefine : action.children) {
				distributeParams(actionDefine, params);
			}
		}
	}

	@Override
	public void zzb(zzfl zzfl, zzaar zzaar, zzajt zzajt) {

	}

	/**
	 * Sends the context string and target bundle through the binder. Returns null only when the
	 * reply's "booleanResult" is true; otherwise throws with the reply's "Error" string, which is
	 * null when that key is absent.
	 */
	@Override
	public Object zza(IBinder iBinder) throws RemoteException, GoogleAuthException, IOException {
		Bundle zzd = zze.zzb(iBinder).zzd((String) this.context, (Bundle) this.target);
		zzl.d(zzd);
		Object obj = zzd.getString("Error");
		if (zzd.getBoolean("booleanResult")) {
			return null;
		}
		throw new GoogleAuthException((String) obj);
	}

	/**
	 * Target must already be set by zza(zzern), and context must come from the q9 constructor.
	 */
	@Override
	public zzerz zzb_3() {
		zzgvw.zzc((zzern) this.target, zzern.class);
		return new o9((q9) this.context, (zzern) this.target, null);
	}

	@Override
	public JSONObject zza() {
		return ((zzdiy) this.context).zzo();
	}

	@Override
	public JSONObject zzb() {
		return ((zzdiy) this.context).zzp();
	}

	/**
	 * Clicks the target view group at most once, as soon as any key from zzdhy.zza has a non-null
	 * value in zzm; a null map or no match does nothing.
	 */
	@Override
	public void zzc() {
		zzdiy zzdiy = (zzdiy) this.context;
		List list = zzdhy.zza;
		Map zzm = zzdiy.zzm();
		if (zzm != null) {
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object obj = zzm.get((String) list.get(i));
				if (obj == null) {
					i++;
				} else {
					((zzdiy) this.context).onClick((ViewGroup) this.target);
					return;
				}
			}
		}
	}

	@Override
	public void zzd(MotionEvent motionEvent) {
		((zzdiy) this.context).onTouch(null, motionEvent);
	}

	/**
	 * Needs the (zzdtt, String) constructor: obj gets zzf, then the context string goes to the
	 * target's f.zzk.
	 */
	@Override
	public void zzb(Object obj) {
		((zzdsn) obj).zzf();
		((zzdtt) this.target).f.zzk((String) this.context);
	}

	@Override
	public void zza(Throwable throwable) {

	}

	/**
	 * Needs the (zzcal, zzbme) constructor; hands the message to the context before calling zzb on
	 * the target.
	 */
	@Override
	public void zza_4() {
		((zzcal) this.context).zze(new zzbmn("Unable to obtain a JavascriptEngine."));
		((zzbme) this.target).zzb();
	}

	/**
	 * Stores zzbs as target and returns this so zzb_4 can follow in a chain.
	 */
	@Override
	public zzay zza(zzbs zzbs) {
		this.target = zzbs;
		return this;
	}

	/**
	 * Needs the e_2 constructor for context and an earlier zza(zzbs) for target.
	 */
	@Override
	public zzaz zzb_4() {
		zzdq.zzb((zzbs) this.target, zzbs.class);
		return new ConsentDialogBuilder((com.google.android.gms.internal.consent_sdk.e_2) this.context, (zzbs) this.target, null);
	}

	/**
	 * Needs the zzajp constructor, whose context is a four-byte zzfc reused on every pass.
	 * Continues only past both zzk checks, then calls zzG(6), and after the loop removes key 0
	 * from the target's map e.
	 */
	@Override
	public void zza(zzfd zzfd) {
		if (zzfd.zzk() != 0) {
			return;
		}
		if ((zzfd.zzk() & 128) == 0) {
			return;
		}
		zzfd.zzG(6);
		// One pass per four units reported by zza, e.g. 12 gives 3 passes.
		int zza = zzfd.zza() / 4;
		for (int i = 0; i < zza; i++) {
			zzfd.zzA((zzfc) this.context, 4);
			int zzd = ((zzfc) this.context).zzd(16);
			((zzfc) this.context).zzl(3);
			// A zero value only calls zzl(13). Any other value makes the next zzd(13) a key, and
			// an absent key gets a new zzajh and increments k, so each key is added and counted
			// once.
			if (zzd == 0) {
				((zzfc) this.context).zzl(13);
			} else {
				int zzd2 = ((zzfc) this.context).zzd(13);
				if (((zzajp) this.target).e.get(zzd2) == null) {
					zzajp zzajp = (zzajp) this.target;
					zzajp.e.put(zzd2, new zzajh(new a2_2(zzajp, zzd2)));
					((zzajp) this.target).k++;
				}
			}
		}
		((zzajp) this.target).e.remove(0);
	}

	@Override
	public zzery zza(zzern zzern) {
		this.target = zzern;
		return this;
	}
	
}
