/*
 * Keeps pet care data in a libGDX Preferences store and also acts as an adapter around one of many
 * Google Play services objects, chosen by constructor. Each constructor fixes kind and delegate
 * for life. The pet methods cast delegate to Preferences, while the interface methods cast it to
 * the type their kind expects or switch on kind, so calling a method meant for another kind ends
 * in a ClassCastException. Pet data flows from preference strings, through splitToList and
 * splitToMap, into ActorRegistry and ConsentDialogBuilder holders. Mutators load, change and write
 * the whole record back, then flush. Each pet's record is stored under its type code, while the
 * shared inventory and happiness values use fixed keys.
 */
package app.pet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.UserStore;
import app.common.Callback;
import display.ScreenSize;
import app.AppComponents;
import app.petgift.PetGifts;
import app.measurement.EventReceiver;
import app.measurement.LogEventTask;
import app.screenui.ActorRegistry;
import app.screenui.ConsentDialogBuilder;
import app.text.StringConcat;
import app.user.GameUser;
import model.PetInventory;
import model.PetState;

import cn.lorrolix.petsystem.enums.ClothingState;
import cn.lorrolix.petsystem.enums.ClothingType;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.enums.SoapType;
import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.restful.entities.PetSystem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.events.zzn;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.ee;
import com.google.android.gms.internal.ads.zzbqz;
import com.google.android.gms.internal.ads.zzbwp;
import com.google.android.gms.internal.ads.zzcas;
import com.google.android.gms.internal.ads.zzcpd;
import com.google.android.gms.internal.ads.zzddp;
import com.google.android.gms.internal.ads.zzdnj;
import com.google.android.gms.internal.ads.zzdxk;
import com.google.android.gms.internal.ads.zzedp;
import com.google.android.gms.internal.ads.zzejn;
import com.google.android.gms.internal.ads.zzeju;
import com.google.android.gms.internal.ads.zzevx;
import com.google.android.gms.internal.ads.zzewv;
import com.google.android.gms.internal.ads.zzeww;
import com.google.android.gms.internal.ads.zzewx;
import com.google.android.gms.internal.ads.zzezr;
import com.google.android.gms.internal.ads.zzfau;
import com.google.android.gms.internal.ads.zzfbv;
import com.google.android.gms.internal.ads.zzfcg;
import com.google.android.gms.internal.ads.zzfch;
import com.google.android.gms.internal.ads.zzfff;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfjw;
import com.google.android.gms.internal.ads.zzfvn;
import com.google.android.gms.internal.ads.zzfwb;
import com.google.android.gms.internal.ads.zzgdh;
import com.google.android.gms.internal.ads.zzgmi;
import com.google.android.gms.internal.common.zzo;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzg;
import com.google.android.gms.measurement.internal.zzei;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzkz;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import util.PrefsUtil;
import v4.StringUtil;

public class PetSystemStore implements Callback, zzfjw, zaj, OnDelegateCreatedListener, zzfvn, zzbqz, zzeju, zzfcg, bn,
        Continuation, zzn, zzei, EventReceiver {
    
    /**
     * Set lazily by getInstance; its kind is 0, so its delegate is the preferences object.
     */
    public static PetSystemStore instance;
    // selects which wrapped object and behaviour this instance serves
    public final int kind;
    /**
     * Holds a HashMap for int kind 1, a ConcurrentHashMap for int kind 3, the Preferences store
     * for any other int passed to the int constructor, or the target given to a typed constructor;
     * its runtime type must match the cast each method applies.
     */
    public Object delegate;
    
    /**
     * Only kinds 1 and 3 get maps. Every other value, including the 0 used by getInstance, opens
     * the preferences file named by ScreenSize.prefsPrefix plus "_petSystem", so stores built with
     * the same prefix share one file.
     */
    public PetSystemStore(int kind) {
        this.kind = kind;
        if (kind != 1) {
            if (kind != 3) {
                String prefsKey = ScreenSize.prefsPrefix + "_petSystem";
                delegate = Gdx.app.getPreferences(prefsKey);
                return;
            }
            delegate = new ConcurrentHashMap<>();
            return;
        }
        delegate = new HashMap<>();
    }

    /**
     * Each typed constructor wraps its target and records a fixed kind code. Code 23 marks a
     * Collection read by then, and 24 a Field printed by toString; the rest are told apart by the
     * casts and switches in the interface methods below.
     */
    public PetSystemStore(zzi target) {
        kind = 4;
        delegate = target;
    }

    public PetSystemStore(ListenerHolder target) {
        kind = 19;
        delegate = target;
    }

    public PetSystemStore(zabe target) {
        kind = 5;
        delegate = target;
    }

    public PetSystemStore(DeferredLifecycleHelper target) {
        kind = 6;
        delegate = target;
    }

    public PetSystemStore(zzcas target) {
        kind = 9;
        delegate = target;
    }

    public PetSystemStore(zzdnj target) {
        kind = 10;
        delegate = target;
    }

    public PetSystemStore(zzdxk target) {
        kind = 11;
        delegate = target;
    }

    public PetSystemStore(zzedp target) {
        kind = 12;
        delegate = target;
    }

    public PetSystemStore(zzejn target) {
        kind = 13;
        delegate = target;
    }

    public PetSystemStore(zzeww target) {
        kind = 14;
        delegate = target;
    }

    public PetSystemStore(zzfff target) {
        kind = 15;
        delegate = target;
    }

    public PetSystemStore(zzfit target) {
        kind = 7;
        delegate = target;
    }

    public PetSystemStore(zzfwb target) {
        kind = 8;
        delegate = target;
    }

    public PetSystemStore(zzgdh target) {
        kind = 16;
        delegate = target;
    }

    public PetSystemStore(zzgmi target) {
        kind = 17;
        delegate = target;
    }

    public PetSystemStore(zzo target) {
        kind = 18;
        delegate = target;
    }

    public PetSystemStore(zzfy target) {
        kind = 21;
        delegate = target;
    }

    public PetSystemStore(zzkz target) {
        kind = 22;
        delegate = target;
    }

    public PetSystemStore(Collection target) {
        kind = 23;
        delegate = target;
    }

    public PetSystemStore(MetadataBuffer target) {
        kind = 20;
        delegate = target;
    }

    public PetSystemStore(Activity target) {
        kind = 2;
        delegate = target;
    }

    public PetSystemStore(Field target) {
        kind = 24;
        delegate = target;
    }
    
    /**
     * Synchronized so that concurrent first calls through here create only one kind-0 store.
     */
    public static synchronized PetSystemStore getInstance() {
        if (instance == null) {
            instance = new PetSystemStore(0);
        }
        return instance;
    }

    private Preferences prefs() {
        return (Preferences) delegate;
    }
    
    /**
     * Used when writing strings to preferences, so a null field is stored as the empty string,
     * which splitToList and splitToMap read back as an empty list or map.
     */
    public String emptyIfNull(String value) {
        return value != null ? value : "";
    }
    
    /**
     * Joins items with commas in list order, for example [a, b] becomes "a,b"; a null or empty
     * list gives "". Items must not contain commas, or splitToList will read them back as more
     * items.
     */
    public static String joinList(List<String> valueList) {
        String result = "";
        if (valueList != null && valueList.size() > 0) {
            for (String item : valueList) {
                result = StringConcat.concat(result, item, ",");
            }
        }
        
        // 如果字符串以逗号结尾，移除最后一个逗号
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        
        return result;
    }
    
    /**
     * Inverse of joinList: "a,b" gives [a, b], and a string with no comma gives a one-element
     * list. Null or "" gives an empty list. String.split drops trailing empty strings, so "a,"
     * gives [a] and "," gives an empty list, while an empty item in the middle, as in "a,,b", is
     * kept.
     */
    public static List<String> splitToList(String userInfoZIP) {
        List<String> resultList = new ArrayList<>();
        if (userInfoZIP != null && userInfoZIP.length() > 0) {
            if (userInfoZIP.contains(",")) {
                String[] valueStringList = userInfoZIP.split(",");
                if (valueStringList != null && valueStringList.length > 0) {
                    for (String one : valueStringList) {
                        resultList.add(one);
                    }
                }
            } else {
                resultList.add(userInfoZIP);
            }
        }
        return resultList;
    }
    
    /**
     * Writes each entry as key:value joined by commas, e.g. {a=2, b=5} becomes "a:2,b:5". Entry
     * order follows the map's iteration order, which for a HashMap is unspecified. Keys must
     * contain neither ':' nor ',' for splitToMap to read them back.
     */
    public static String joinMap(Map<String, Integer> valueMap) {
        String result = "";
        if (valueMap != null && valueMap.size() > 0) {
            for (String key : valueMap.keySet()) {
                result += key + ":" + valueMap.get(key) + ",";
            }
        }

        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }
    
    /**
     * Inverse of joinMap: "a:2,b:5" gives {a=2, b=5}, null or "" gives an empty map, and a
     * repeated key keeps its last value. An entry without ':' throws
     * ArrayIndexOutOfBoundsException and a non-numeric value throws NumberFormatException, so one
     * bad entry fails the whole load.
     */
    public static Map<String, Integer> splitToMap(String userInfoZIP) {
        Map<String, Integer> resultMap = new HashMap<>();

        if (userInfoZIP != null && userInfoZIP.length() > 0) {
            if (userInfoZIP.contains(",")) {
                String[] valueStringList = userInfoZIP.split(",");
                if (valueStringList != null && valueStringList.length > 0) {
                    for (String one : valueStringList) {
                        String[] keyValueSet = one.split(":");
                        resultMap.put(keyValueSet[0], Integer.parseInt(keyValueSet[1]));
                    }
                }
            } else {
                String[] keyValueSet = userInfoZIP.split(":");
                resultMap.put(keyValueSet[0], Integer.parseInt(keyValueSet[1]));
            }
        }

        return resultMap;
    }
    
    public static int toIntOrZero(Integer value) {
        return value == null ? 0 : value.intValue();
    }
    
    /**
     * loadPetInfo returns null when the stored string does not split into exactly nine fields;
     * such a record reads as a new one.
     */
    public ActorRegistry loadPetState(PetType petType) {
        // For a malformed record, the fresh PetInfo carries only the type, so the id, user id,
        // name and times copied below are null; savePetState later writes those nulls as 0 or "".
        PetInfo petInfo = loadPetInfo(petType);
        if (petInfo == null) {
            petInfo = new PetInfo();
            petInfo.setType(petType.code);
        }

        // savePetState casts these fields back to Integer, String, List<String> and Long, so any
        // code that sets them must use those types.
        ActorRegistry state = new ActorRegistry(6);
        state.id = petInfo.getId();
        state.userId = petInfo.getUserId();
        state.name = petInfo.getName();
        state.type = petInfo.getType();
        state.dressWearingItems = splitToList(petInfo.getDressWearingItems());
        state.lastFeedTime= petInfo.getLastFeedTime();
        state.lastWashTime= petInfo.getLastWashTime();
        state.lastDressTime = petInfo.getLastDressTime();
        state.lastPlayTime = petInfo.getLastPlayTime();

        return state;
    }
    
    /**
     * Builds a new PetInfo rather than updating the stored one, so all nine fields of the record
     * are replaced; a null dress list makes joinList yield "".
     */
    public void savePetState(ActorRegistry petState) {
        PetInfo petInfo = new PetInfo();
        petInfo.setId((Integer) petState.id);
        petInfo.setUserId((Integer) petState.userId);
        petInfo.setName((String) petState.name);
        petInfo.setType((String) petState.type);
        petInfo.setDressWearingItems(joinList((List<String>) petState.dressWearingItems));
        petInfo.setLastFeedTime((Long) petState.lastFeedTime);
        petInfo.setLastWashTime((Long) petState.lastWashTime);
        petInfo.setLastDressTime((Long) petState.lastDressTime);
        petInfo.setLastPlayTime((Long) petState.lastPlayTime);

        savePetInfo(petInfo);
    }

    /**
     * Stores the record as nine '|'-separated fields in the order id, user id, name, type, worn
     * items, then feed, wash, dress and play times, writing "0" for a missing number and "" for
     * missing text. Example: id 3, user 7, name "x", type t, no worn items and zero times give
     * "3|7|x|t||0|0|0|0". loadPetInfo needs exactly nine fields back, so a name containing '|'
     * makes the record unreadable.
     */
    public void savePetInfo(PetInfo petInfo) {
        StringBuffer infoStr = new StringBuffer();
        infoStr.append(petInfo.getId() == null ? "0" : petInfo.getId()).append("|");
        infoStr.append(petInfo.getUserId() == null ? "0" : petInfo.getUserId()).append("|");
        infoStr.append(petInfo.getName() == null ? "" : petInfo.getName()).append("|");
        infoStr.append(petInfo.getType() == null ? "" : petInfo.getType()).append("|");
        infoStr.append(petInfo.getDressWearingItems() == null ? "" : petInfo.getDressWearingItems()).append("|");
        infoStr.append(petInfo.getLastFeedTime() == null ? "0" : petInfo.getLastFeedTime()).append("|");
        infoStr.append(petInfo.getLastWashTime() == null ? "0" : petInfo.getLastWashTime()).append("|");
        infoStr.append(petInfo.getLastDressTime() == null ? "0" : petInfo.getLastDressTime()).append("|");
        infoStr.append(petInfo.getLastPlayTime() == null ? "0" : petInfo.getLastPlayTime());

        // The preference key is the record's own type, so loadPetInfo finds the record only when
        // that type equals the PetType code it is asked for.
        PrefsUtil.putString(prefs(), petInfo.getType(), infoStr.toString(),false);
        prefs().flush();
    }

    /**
     * Maps the holder back to a PetSystem: numLabel is the id, watchAdButton the user id,
     * buyButton the happy value, imageView the level, closeButton the owned clothes list,
     * decrButton the food counts and incrButton the soap counts. This is the same layout
     * loadPetSystemState fills.
     */
    public void savePetSystemState(ConsentDialogBuilder stateData) {
        PetSystem petSystem = new PetSystem();
        petSystem.setId((Integer) stateData.numLabel);
        petSystem.setUserId((Integer) stateData.watchAdButton);
        petSystem.setHappyValue((Integer) stateData.buyButton);
        petSystem.setLevel((Integer) stateData.imageView);
        petSystem.setDressOwnItems(joinList((List<String>) stateData.closeButton));
        petSystem.setFoods(joinMap((Map<String, Integer>) stateData.decrButton));
        petSystem.setSoaps(joinMap((Map<String, Integer>) stateData.incrButton));

        savePetSystem(petSystem);
    }

    /**
     * Writes the seven shared fields under fixed keys, turning null numbers into 0 and null
     * strings into "", then flushes once after all the writes.
     */
    public void savePetSystem(PetSystem petSystem) {
        PrefsUtil.putInt(prefs(), "id", toIntOrZero(petSystem.getId()),false);
        PrefsUtil.putInt(prefs(), "userId", toIntOrZero(petSystem.getUserId()),false);
        PrefsUtil.putInt(prefs(), "happyValue", toIntOrZero(petSystem.getHappyValue()),false);
        PrefsUtil.putInt(prefs(), "level", toIntOrZero(petSystem.getLevel()),false);

        PrefsUtil.putString(prefs(), "foods", emptyIfNull(petSystem.getFoods()),false);
        PrefsUtil.putString(prefs(), "soaps", emptyIfNull(petSystem.getSoaps()),false);

        PrefsUtil.putString(prefs(), "dressOwnItems", emptyIfNull(petSystem.getDressOwnItems()),false);

        prefs().flush();
    }

    /**
     * Used by kind 22, whose delegate is a zzkz. A null or empty app id is not logged: if the
     * delegate's l field is set, an error is reported through it, and the method returns.
     * Otherwise a LogEventTask carrying this store, the app id and the params is handed to the
     * delegate's zzaz().zzp.
     */
    @Override
    public void logEvent(String appId, String name, Bundle params) {
        if (TextUtils.isEmpty(appId)) {
            zzfy logger = ((zzkz) delegate).l;
            if (logger != null) {
                logger.zzay().zzd().zzb("AppId not known when logging event", "_err");
            }
            return;
        }
        ((zzkz) delegate).zzaz().zzp(new LogEventTask(this, appId, params));
    }

    /**
     * Reads both the shared state and the pet's record from preferences on every call. Wearing is
     * checked first, so an item that is both worn and owned reports wearing.
     */
    public ClothingState getClothingState(PetType pet, ClothingType clothingType) {
        // 加载宠物系统状态
        ConsentDialogBuilder petSystemState = loadPetSystemState();
        
        // 加载宠物状态
        ActorRegistry petState = loadPetState(pet);
        
        // 判断衣服是否穿着, 如果衣服在穿着列表中，则衣服状态设置为穿着
        if (petState.dressWearingItems != null) {
            if (((List<?>) petState.dressWearingItems).contains(clothingType.code)) {
                return ClothingState.wearing;
            }
        }
        // 判断衣服是否拥有, 如果衣服在拥有列表中，则衣服状态设置为拥有
        if (petSystemState.closeButton != null) {
            if (((List<?>) petSystemState.closeButton).contains(clothingType.code)) {
                return ClothingState.own;
            }
        }
        // 如果以上两种情况都不满足，则衣服状态设置为未拥有
        return ClothingState.notOwn;
    }

    /**
     * Absent strings become an empty list or empty maps, so callers can use closeButton,
     * decrButton and incrButton without null checks.
     */
    public ConsentDialogBuilder loadPetSystemState() {
        PetSystem petSystem = loadPetSystem();

        ConsentDialogBuilder state = new ConsentDialogBuilder(3);
        state.numLabel = petSystem.getId();
        state.watchAdButton = petSystem.getUserId();

        state.buyButton = petSystem.getHappyValue();
        state.imageView = petSystem.getLevel();

        state.closeButton = splitToList(petSystem.getDressOwnItems());

        // 解析拥有的食物和肥皂
        state.decrButton = splitToMap(petSystem.getFoods());
        state.incrButton = splitToMap(petSystem.getSoaps());

        return state;
    }

    /**
     * A missing integer key reads as 0, and a missing string key reads as null.
     */
    public PetSystem loadPetSystem() {
        PetSystem system = new PetSystem();
        system.setId(PrefsUtil.getInt(prefs(), "id", 0));
        system.setUserId(PrefsUtil.getInt(prefs(), "userId", 0));

        system.setHappyValue(PrefsUtil.getInt(prefs(), "happyValue", 0));
        system.setLevel(PrefsUtil.getInt(prefs(), "level", 0));

        system.setFoods(PrefsUtil.getString(prefs(), "foods", null));
        system.setSoaps(PrefsUtil.getString(prefs(), "soaps", null));

        system.setDressOwnItems(PrefsUtil.getString(prefs(), "dressOwnItems", null));

        return system;
    }

    /**
     * Returns a default record for a pet never saved, a parsed record for a nine-field string, and
     * null otherwise.
     */
    public PetInfo loadPetInfo(PetType petType) {
        String petStr = PrefsUtil.getString(prefs(), petType.code, null);

        PetInfo petInfo = null;
        // A pet never saved gets only its type and zero care times; its id, user id, name and worn
        // items stay null.
        if (petStr == null || petStr.length() <= 0) {
            petInfo = new PetInfo();
            petInfo.setType(petType.code);
            petInfo.setLastFeedTime(Long.valueOf(0));
            petInfo.setLastWashTime(Long.valueOf(0));
            petInfo.setLastDressTime(Long.valueOf(0));
            petInfo.setLastPlayTime(Long.valueOf(0));
        } else {
            // The escape is needed because a bare '|' is regex alternation of two empty patterns
            // and would split between every character.
            String[] item = petStr.split("\\|");
            // Any other field count, such as from a name that held '|', leaves petInfo null. The
            // time fields go through Long.parseLong, which throws NumberFormatException on
            // non-numeric text.
            if (item != null && item.length == 9) {
                petInfo = new PetInfo();
                petInfo.setId(StringUtil.toInteger(item[0]));
                petInfo.setUserId(StringUtil.toInteger(item[1]));
                petInfo.setName(item[2]);
                petInfo.setType(item[3]);
                petInfo.setDressWearingItems(item[4]);
                petInfo.setLastFeedTime((item[5] == null) ? (long)0 : Long.parseLong(item[5]));
                petInfo.setLastWashTime((item[6] == null) ? (long)0 : Long.parseLong(item[6]));
                petInfo.setLastDressTime((item[7] == null) ? (long)0 : Long.parseLong(item[7]));
                petInfo.setLastPlayTime((item[8] == null) ? (long)0 : Long.parseLong(item[8]));
            }
        }

        return petInfo;
    }

    /**
     * Used by kind 5, whose delegate is a zabe, and reports that object's connection state.
     */
    @Override
    public boolean isConnected() {
        return ((zabe) delegate).isConnected();
    }

    /**
     * Holds one entry per PetType in declaration order; an entry is null when that pet's stored
     * record does not have nine fields.
     */
    public List<PetInfo> getAllPets() {
        List<PetInfo> list = new ArrayList<>();
        for (PetType pet : PetType.values()) {
            list.add(loadPetInfo(pet));
        }
        return list;
    }
    
    /**
     * Loads the whole shared state, changes one food count and saves every shared field back, so
     * the other counts, the clothes list, the happy value and the level are rewritten with the
     * values just loaded.
     */
    public void consumeFood(FoodType foodType, int count) {
        ConsentDialogBuilder petSystemState = loadPetSystemState();
        Integer num = ((Map<String, Integer>) petSystemState.decrButton).get(foodType.code);
        num = (num != null? num : 0);
        num = num - count;
        // Clamps at zero: a stored 3 minus a count of 5 gives -2, which is saved as 0. A negative
        // count raises the stock instead.
        num = num < 0? 0: num;
        ((Map<String, Integer>) petSystemState.decrButton).put(foodType.code, num);
        savePetSystemState(petSystemState);
    }
    
    /**
     * Same read-modify-write as consumeFood, applied to the soap map in incrButton and also
     * clamped at zero.
     */
    public void consumeSoap(SoapType soapType, int count) {
        ConsentDialogBuilder petSystemState = loadPetSystemState();
        Integer num = ((Map<String, Integer>) petSystemState.incrButton).get(soapType.code);
        num = (num != null? num : 0);
        num = num - count;
        num = num < 0? 0: num;
        ((Map<String, Integer>) petSystemState.incrButton).put(soapType.code, num);
        savePetSystemState(petSystemState);
    }
    
    /**
     * Mirrors consumeFood but has no clamp; the sum is plain int addition, so it wraps past
     * Integer.MAX_VALUE.
     */
    public void addFood(FoodType foodType, int count) {
        ConsentDialogBuilder petSystemState = loadPetSystemState();
        Integer num = ((Map<String, Integer>) petSystemState.decrButton).get(foodType.code);
        num = (num != null? num : 0);
        num = num + count;
        ((Map<String, Integer>) petSystemState.decrButton).put(foodType.code, num);
        savePetSystemState(petSystemState);
    }
    
    public void addSoap(SoapType soapType, int count) {
        ConsentDialogBuilder petSystemState = loadPetSystemState();
        Integer num = ((Map<String, Integer>) petSystemState.incrButton).get(soapType.code);
        num = (num != null? num : 0);
        num = num + count;
        ((Map<String, Integer>) petSystemState.incrButton).put(soapType.code, num);
        savePetSystemState(petSystemState);
    }
    
    /**
     * A food type that was never stored counts as 0.
     */
    public int getFoodCount(FoodType foodType) {
        Integer num = ((Map<String, Integer>) loadPetSystemState().decrButton).get(foodType.code);
        return num != null ? num : 0;
    }

    /**
     * The owned clothes, foods and soaps (LoadingScreen's first-run grant).
     */
    public PetInventory readInventory() {
        // Reads the preferences directly rather than going through the ConsentDialogBuilder
        // holder; lists and maps that were never stored come back empty.
        PetSystem petSystem = loadPetSystem();
        PetInventory inventory = new PetInventory();
        inventory.clothes = splitToList(petSystem.getDressOwnItems());
        inventory.foods = splitToMap(petSystem.getFoods());
        inventory.soaps = splitToMap(petSystem.getSoaps());
        return inventory;
    }

    /**
     * Loads the stored shared state first, so the id, user id, happy value and level are written
     * back unchanged while the three inventory fields are replaced.
     */
    public void saveInventory(PetInventory inventory) {
        PetSystem petSystem = loadPetSystem();
        petSystem.setDressOwnItems(joinList(inventory.clothes));
        petSystem.setFoods(joinMap(inventory.foods));
        petSystem.setSoaps(joinMap(inventory.soaps));
        savePetSystem(petSystem);
    }

    /**
     * The care times of a pet; sleepTime is the record's dress time. A malformed record reads as a new
     * one.
     */
    public PetState getPet(PetType petType) {
        PetInfo info = loadPetInfo(petType);
        PetState pet = new PetState();
        pet.type = petType;
        if (info != null) {
            pet.feedTime = info.getLastFeedTime();
            pet.washTime = info.getLastWashTime();
            pet.playTime = info.getLastPlayTime();
            pet.sleepTime = info.getLastDressTime();
        }
        return pet;
    }

    /**
     * Stores the care times into the pet's record, keeping its other fields.
     */
    public void savePet(PetState pet) {
        // A null record is rebuilt from the type alone, so a malformed record loses its id, user
        // id, name and worn items here, and savePetInfo writes them as 0 and "".
        PetInfo info = loadPetInfo(pet.type);
        if (info == null) {
            info = new PetInfo();
            info.setType(pet.type.code);
        }
        info.setLastFeedTime(pet.feedTime);
        info.setLastWashTime(pet.washTime);
        info.setLastPlayTime(pet.playTime);
        info.setLastDressTime(pet.sleepTime);
        savePetInfo(info);
    }

    /**
     * Reads like getFoodCount, but from the soap map; a soap type never stored counts as 0.
     */
    public int getSoapCount(SoapType soapType) {
        ConsentDialogBuilder petSystemState = loadPetSystemState();
        Integer num = ((Map<String, Integer>) petSystemState.incrButton).get(soapType.code);
        num = (num != null? num : 0);
        return num;
    }

    /**
     * Used by kind 6, whose delegate is a DeferredLifecycleHelper. The created delegate is stored
     * in its a field before the queued c entries run, so each queued AppComponents applies against
     * it. The queue is then cleared so no entry runs twice, and b is set to null.
     */
    @Override
    public void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper helper = (DeferredLifecycleHelper) delegate;
        helper.a = lifecycleDelegate;
        for (Iterator iterator = helper.c.iterator(); iterator.hasNext();) {
            AppComponents pending = (AppComponents) iterator.next();
            pending.apply(((DeferredLifecycleHelper) delegate).a);
        }
        ((DeferredLifecycleHelper) delegate).c.clear();
        ((DeferredLifecycleHelper) delegate).b = null;
    }
    
    /**
     * Goes through loadPetState and savePetState, so the other fields are kept and only the feed
     * time becomes now, in epoch milliseconds. A malformed record is replaced by one holding only
     * the type and this time.
     */
    public void markFed(PetType pet) {
        ActorRegistry state = loadPetState(pet);
        state.lastFeedTime = System.currentTimeMillis();
        savePetState(state);
    }
    
    /**
     * Same round trip as markFed, setting only the wash time.
     */
    public void markWashed(PetType pet) {
        ActorRegistry state = loadPetState(pet);
        state.lastWashTime = System.currentTimeMillis();
        savePetState(state);
    }
    
    /**
     * Same round trip as markFed, setting only the dress time, which getPet reports as sleepTime.
     */
    public void markDressed(PetType pet) {
        ActorRegistry state = loadPetState(pet);
        state.lastDressTime = System.currentTimeMillis();
        savePetState(state);
    }
    
    /**
     * Changes the same "happyValue" key that savePetSystem writes, so a state loaded before this
     * call and saved after it overwrites the increase. A negative value lowers the total.
     */
    public void addHappyValue(int value) {
        int happyValue = PrefsUtil.getInt(prefs(), "happyValue", 0);
        happyValue += value;
        PrefsUtil.putInt(prefs(), "happyValue", happyValue,false);
        prefs().flush();
    }
    
    /**
     * Works out how many gifts are due since the stored gift time and returns them together with
     * that time. This method sets the stored time only when none exists yet.
     */
    public PetGifts receiveGifts() {
        //计算领取多少个大礼包？
        long lastTime = PrefsUtil.getLong(prefs(), "lastReceiveGiftTime", 0L);
        // On the first call the clock starts now, so no gifts are due yet.
        if(lastTime==0) {
            lastTime = System.currentTimeMillis();
            PrefsUtil.putLong(prefs(), "lastReceiveGiftTime", lastTime,true);
        }

        // Gives one gift per full 4 hours, i.e. 14,400,000 ms, which fits in an int. For example,
        // 10 hours elapsed is 36,000,000 ms, giving 2 gifts.
        int gifts = (int)((System.currentTimeMillis()-lastTime)/(1000*3600*4)); //一个大礼包4小时
        // Capped at 6, a count reached after 24 hours.
        gifts = Math.min(gifts, 6);

        //已经累积的礼包
        String waitingTypes = PrefsUtil.getString(prefs(), "needReceiveGifts", "");
        // Gifts drawn earlier are kept under "needReceiveGifts", so repeat calls return the same
        // gifts instead of drawing new ones each time.
        List<String> allLargeGiftTypes = splitToList(waitingTypes);

        List<Object> allLargeGifts = new ArrayList<>();
        if(allLargeGiftTypes.size()>0){
            for(String type : allLargeGiftTypes) {
                Object t = FoodType.getFoodType(type);
                // A code is looked up as a food first and then as a soap, so a code both share
                // resolves to food. A code neither knows is dropped and counts as not drawn.
                if(t==null) t = SoapType.getSoapType(type);
                if(t!=null) allLargeGifts.add(t);
            }
        }
        // Only the shortfall is drawn. When more gifts are pending than are due, all of them are
        // returned and nothing is added.
        if(allLargeGifts.size() < gifts) {//计算新应该领取的大礼包
            String b = "";
            int newGifts = gifts-allLargeGifts.size();
            for(int i=0; i<newGifts; i++) {
                Array<Object> giftCandidates = new Array<>();
                for(FoodType t:FoodType.values()) {
                    giftCandidates.add(t);
                }
                for(SoapType t:SoapType.values()) {
                    giftCandidates.add(t);
                }
                // Each draw picks from all food and soap types, so the same type can come up more
                // than once.
                Object newGift = giftCandidates.random();
                allLargeGifts.add(newGift);
            }

            //保存当前待领取的大礼包列表
            if(allLargeGifts.size()>0) {
                for (Object gift : allLargeGifts) {
                    if(gift instanceof FoodType) {
                        b = StringConcat.concat(b, ((FoodType) gift).code, ",");
                    } else if(gift instanceof SoapType) {
                        b = StringConcat.concat(b, ((SoapType) gift).code, ",");
                    }
                }
                if (b.endsWith(",")) {
                    b = b.substring(0, b.length() - 1);
                }
                // The whole list, old gifts and new, is rewritten as comma-joined codes.
                PrefsUtil.putString(prefs(), "needReceiveGifts", b,false);
            }
        }

        // lastReceiveTime is the stored start time, not the current time.
        PetGifts r = new PetGifts();
        r.items = allLargeGifts;
        r.lastReceiveTime = lastTime;
        return r;
    }
    
    public boolean isLevel5Unlocked() {
        return isLevelUnlocked(5);
    }
    
    public boolean isLevel14Unlocked() {
        return isLevelUnlocked(14);
    }
    
    public boolean isLevel29Unlocked() {
        return isLevelUnlocked(29);
    }
    
    /**
     * Reads the user state on every call; a level counts as unlocked once the passed level reaches
     * it. For example, passLevel 14 unlocks 5 and 14 but not 29.
     */
    private boolean isLevelUnlocked(int level) {
        GameUser gameUserState = UserStore.getInstance().readUserState();
        return gameUserState.user.getPassLevel() >= level;
    }

    /**
     * Kind 19 turns a failed task into its exception and a successful one into a zzg built from
     * the listener key. Every other kind copies the delegate, expected to be the kind-23
     * Collection, into a new ArrayList and returns it as an already completed Task.
     */
    @Override
    public Object then(Task task) throws Exception {
        switch (kind) {
            case 19: {
                ListenerHolder holder = (ListenerHolder) delegate;
                AtomicInteger counter = zzch.j;
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return new zzg(holder.getListenerKey());
            }
            default: {
                ArrayList list = new ArrayList<>();
                list.addAll((Collection) delegate);
                return Tasks.forResult(list);
            }
        }
    }

    /**
     * Kind 24 shows the wrapped Field's text; other kinds use Object's default.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 24:
                return ((Field) delegate).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Used by kind 14: the request's b field is passed before its a field, with null as the third
     * argument, to the delegate viewed as a zzevx.
     */
    @Override
    public zzfwb zza(zzfch input) {
        ee request = (ee) input;
        zzeww source = (zzeww) delegate;
        zzewx second = request.b;
        zzewv first = request.a;
        return ((zzevx) source).zzb(second, first, null);
    }

    /**
     * Used by kind 10; calls zza on the delegate's c field.
     */
    public void zzb() {
        ((zzdnj) delegate).c.zza();
    }

    /**
     * Like zzb, but calls zza on the m field of the kind-10 delegate.
     */
    public void zzc() {
        ((zzdnj) delegate).m.zza();
    }

    /**
     * Used by kind 17; passes the value on with null as the second argument, and the two checked
     * exceptions propagate from that call.
     */
    @Override
    public Object zza(String value) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((zzgmi) delegate).zza(value, null);
    }

    /**
     * Passes the elapsed time, now minus the start, in milliseconds: a start 250 ms ago gives 250.
     * Kind 4 reports through the zzi's j field; any other kind treats the delegate as a zzfit, as
     * kind 7 does.
     */
    @Override
    public void zzb(int type, long startTimeMillis, String label) {
        switch (kind) {
            case 4: {
                ((zzi) delegate).j.zze(type, System.currentTimeMillis() - startTimeMillis, label);
                return;
            }
            default: {
                ((zzfit) delegate).zze(type, System.currentTimeMillis() - startTimeMillis, label);
                return;
            }
        }
    }

    /**
     * Clears m while holding the delegate's monitor. zzb takes the same lock for kind 13 when it
     * sets m, so a clear and a set never interleave.
     */
    @Override
    public void zza_4() {
        synchronized ((zzejn) delegate) {
            ((zzejn) delegate).m = null;
            return;
        }
    }

    /**
     * All four arguments are ignored; the method only calls zzc on the kind-10 delegate's c field.
     */
    @Override
    public void zza(int first, int second, int third, int fourth) {
        ((zzdnj) delegate).c.zzc();
    }

    /**
     * Used by kind 14; stores the delegate's zza() result in the target's zza field.
     */
    @Override
    public void zzb(zzfbv target) {
        target.zza = ((zzevx) (zzeww) delegate).zza();
    }

    /**
     * Uses the same elapsed-time rule and kind dispatch as the three-argument zzb, without a
     * label.
     */
    @Override
    public void zza(int type, long startTimeMillis) {
        switch (kind) {
            case 4: {
                ((zzi) delegate).j.zzd(type, System.currentTimeMillis() - startTimeMillis);
                return;
            }
            default: {
                ((zzfit) delegate).zzd(type, System.currentTimeMillis() - startTimeMillis);
                return;
            }
        }
    }

    /**
     * Success handler, dispatched on kind; the default branch expects a zzfff, as kind 15 has.
     */
    @Override
    public void zzb(Object result) {
        switch (kind) {
            case 8: {
                // Kind 8 removes its delegate from the static zzbwp.l on success and on failure
                // alike.
                zzbwp.l.remove((zzfwb) delegate);
                return;
            }
            // Kind 9 records 1 in b here and -1 in zza(Throwable), so b tells success from
            // failure.
            case 9:
                ((zzcas) delegate).b.set(1);
                return;
            case 11: {
                zzezr value = (zzezr) result;
                ((zzdxk) delegate).a.zzb(value);
                return;
            }
            // Kind 12 calls zzj on the result itself rather than on the delegate.
            case 12:
                ((zzcpd) result).zzj();
                return;
            // m is set and used inside one lock, so zza_4 cannot clear it between the two steps.
            case 13: {
                zzddp ad = (zzddp) result;
                synchronized ((zzejn) delegate) {
                    ((zzejn) delegate).m = ad;
                    ((zzejn) delegate).m.zzj();
                    return;
                }
            }
            default: {
                ((zzfff) delegate).zzh();
                return;
            }
        }
    }

    /**
     * Failure handler; kinds other than 8, 9 and 12 ignore the throwable.
     */
    @Override
    public void zza(Throwable throwable) {
        switch (kind) {
            case 8: {
                zzbwp.l.remove((zzfwb) delegate);
                return;
            }
            case 9:
                ((zzcas) delegate).b.set(-1);
                return;
            // The throwable is converted through the delegate's a.zzd() into an error object. That
            // object goes to d, and its zza goes with the throwable and a fixed label to
            // zzfau.zzb.
            case 12: {
                zze error = ((zzedp) delegate).a.zzd().zza(throwable);
                ((zzedp) delegate).d.zza(error);
                zzfau.zzb(error.zza, throwable, "DelayedBannerAd.onFailure");
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 21: true only when zzL() holds and the tag from zzay().zzq() is loggable at level 3,
     * which is Log.DEBUG.
     */
    @Override
    public boolean zza() {
        return ((zzfy) delegate).zzL() && Log.isLoggable(((zzfy) delegate).zzay().zzq(), 3);
    }
}
