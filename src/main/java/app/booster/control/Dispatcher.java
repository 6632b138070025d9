/*
 * Dispatcher keeps two untyped slots, primary and secondary, plus a kind tag, and each constructor
 * fills them with the objects one role needs. Each method casts the slots to the types it expects,
 * so a method works only on an instance built by the matching constructor. The board queries take
 * BoardView and Board from those slots and run hex-grid neighbour lookups, flood fills and
 * explosion sets over Board.elementsByPoint. Other instances serve as callbacks: binding SQL
 * arguments, Reed-Solomon encoding over a GaloisField, handling upload responses, relaying ad-load
 * results and unregistering a billing receiver. Only bindViews, zzb and zza(Throwable) read kind
 * to choose a branch.
 */
package app.booster.control;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.view.MotionEvent;

import androidx.appcompat.widget.GameHelpers;
import androidx.fragment.app.Fragment;

import app.board.ElementPosition;
import app.game.elements.Board;
import app.game.elements.Element;
import app.level.BoardView;
import app.tile.BabyElement;
import app.tile.CounterTile;
import app.tile.IncrDecrElement;
import app.tile.ColorElement;
import app.tile.TransformableElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.e0_2;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.internal.ads.j6_2;
import com.google.android.gms.internal.ads.zzamd;
import com.google.android.gms.internal.ads.zzbed;
import com.google.android.gms.internal.ads.zzboe;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbpp;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzcan;
import com.google.android.gms.internal.ads.zzcap;
import com.google.android.gms.internal.ads.zzcno;
import com.google.android.gms.internal.ads.zzdgx;
import com.google.android.gms.internal.ads.zzdlh;
import com.google.android.gms.internal.ads.zzfff;
import com.google.android.gms.internal.ads.zzffq;
import com.google.android.gms.internal.ads.zzfvn;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.measurement.internal.zzeu;
import com.google.android.gms.measurement.internal.zzfp;
import com.google.android.gms.measurement.internal.zzkz;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import drive.DriveRequest;
import drive.Releasable;

import match3.magic.GridPointHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ads.AdListener;

import measurement.QueueStore;
import measurement.UploadCallback;

import org.json.JSONObject;

import galois.GaloisField;
import reedsolomon.GaloisPolynomial;

import sqlite.SqlProgram;
import sqlite.SqlQuery;

import app.widget.ActorButton;

public class Dispatcher implements SqlQuery, OnCompleteListener, zzamd, MediationAdLoadCallback, zzfvn, zzbed, Releasable, AdListener, zzo, UploadCallback {
    /**
     * First slot; its type depends on the constructor: BoardView for kind 4, a String key for
     * kinds 1, 12, 13, 17 and 18, a Context for kind 5, a GaloisField for kind 19, and a lazily
     * built cache File for kind 9.
     */
    public Object primary;
    public Object secondary;
    /**
     * Tag chosen by the constructor. Only bindViews, zzb and zza(Throwable) branch on it; every
     * other method trusts the caller to use an instance whose slots hold the types it casts to.
     */
    public int kind;

    /**
     * Board-query instance: primary is the BoardView, used for stage coordinates, and secondary is
     * the view's gameState, which the queries cast to Board.
     */
    public Dispatcher(BoardView boardView)
    {
        this.kind = 4;
        this.primary = boardView;
        this.secondary = boardView.gameState;
    }

    /**
     * The two Fragment constructors share kind 6 but put their fragment in different slots: this
     * one uses primary, the platform Fragment constructor below uses secondary.
     */
    public Dispatcher(Fragment fragment) {
        this.kind = 6;
        this.primary = fragment;
    }

    /**
     * Kinds 2, 3 and 8 start with both slots null so bindViews can fill them later; any other
     * kind, 0 from getInstance for example, starts with an empty HashMap and HashSet.
     */
    public Dispatcher(int i) {
        this.kind = i;
        if (i == 2 || i == 3 || i == 8) {
            return;
        }
        this.primary = new HashMap();
        this.secondary = new HashSet();
    }

    /**
     * Kind 5: the Context and the e0_2 built from this instance and both billing arguments are the
     * pair unregisterBillingReceiver reads back.
     */
    public Dispatcher(Context context, com.android.billingclient.api.o_2 o_2Var, c0_2 c0_2Var) {
        this.kind = 5;
        this.primary = context;
        this.secondary = new e0_2(this, o_2Var, c0_2Var);
    }

    /**
     * Kind 19: secondary caches generator polynomials so that index d holds the one of degree d;
     * it is seeded with the constant polynomial 1 for degree 0, and getGeneratorPolynomial extends
     * it on demand.
     */
    public Dispatcher(GaloisField gf16) {
        this.kind = 19;
        this.primary = gf16;
        ArrayList arrayList = new ArrayList();
        this.secondary = arrayList;
        arrayList.add(new GaloisPolynomial(gf16, new int[]{1}));
    }

    public Dispatcher(android.app.Fragment fragment) {
        this.kind = 6;
        this.secondary = fragment;
    }

    /**
     * Kind 11: zzb forwards results to the zzcap and zza(Throwable) notifies the zzcan.
     */
    public Dispatcher(zzcap zzcapVar, zzcan zzcanVar) {
        this.kind = 11;
        this.primary = zzcapVar;
        this.secondary = zzcanVar;
    }

    /**
     * Kind 12: the string in primary is passed as an argument on both the result path (zzb) and
     * the error path (zza).
     */
    public Dispatcher(zzcno zzcnoVar, String str) {
        this.kind = 12;
        this.secondary = zzcnoVar;
        this.primary = str;
    }

    /**
     * Kind 13: the fixed string in primary is what zzc passes to zzE.
     */
    public Dispatcher(zzdlh zzdlhVar) {
        this.kind = 13;
        this.secondary = zzdlhVar;
        this.primary = "_videoMediaView";
    }

    /**
     * Kind 14: neither 11 nor 12, so zza(Throwable) takes its default branch, which casts the
     * slots back to zzffq and zzfff.
     */
    public Dispatcher(zzffq zzffqVar, zzfff zzfffVar) {
        this.kind = 14;
        this.primary = zzffqVar;
        this.secondary = zzfffVar;
    }

    /**
     * Kind 15: the request and status that onDriveFileError reports.
     */
    public Dispatcher(DriveRequest request, Status status) {
        super();
        this.kind = 15;
        this.primary = request;
        this.secondary = status;
    }

    /**
     * Kind 16: the zzg and key string that buildRequest uses.
     */
    public Dispatcher(zzg zzg, String str) {
        this.kind = 16;
        this.primary = zzg;
        this.secondary = str;
    }

    /**
     * Kind 17: the key string selects which map of zzfp.b the zza(String) lookup reads.
     */
    public Dispatcher(zzfp zzfp, String str) {
        this.kind = 17;
        this.secondary = zzfp;
        this.primary = str;
    }

    /**
     * Kind 18: the zzkz whose upload state onUploadResponse updates, plus a string returned by
     * getKey.
     */
    public Dispatcher(zzkz zzkz, String str) {
        this.kind = 18;
        this.secondary = zzkz;
        this.primary = str;
    }

    /**
     * Kind 1: SQL text with the positional values that bindArguments binds.
     */
    public Dispatcher(String str, Object[] arrObj) {
        this.kind = 1;
        this.primary = str;
        this.secondary = arrObj;
    }

    /**
     * With a null argument array, bindArguments binds nothing.
     */
    public Dispatcher(String str) {
        this(str, null);
    }

    /**
     * Any kind other than 9 gets the Context in primary and an e0_2 built around this instance;
     * kind 9 keeps the Context in secondary and leaves primary null so zza_3 can create the cache
     * File on first use.
     */
    public Dispatcher(Context context, int i) {
        this.kind = i;
        if (i != 9) {
            this.primary = context;
            this.secondary = new e0_2(this);
            return;
        }
        this.secondary = context;
        this.primary = null;
    }

    /**
     * Kind 10: the zzbpp receives ad-load results in onFailure and onSuccess, and the zzboe is
     * wrapped in onSuccess's return value.
     */
    public Dispatcher(zzbpp zzbppVar, zzboe zzboeVar) {
        this.kind = 10;
        this.primary = zzbppVar;
        this.secondary = zzboeVar;
    }

    /**
     * Kind 7: onComplete removes this completion source from the zaad's collection b.
     */
    public Dispatcher(zaad zaadVar, TaskCompletionSource taskCompletionSource) {
        this.kind = 7;
        this.secondary = zaadVar;
        this.primary = taskCompletionSource;
    }

    /**
     * Appends each element of list2 that l does not yet contain, in list2's order, and returns l
     * itself. contains uses equals, so a repeated entry in list2 is added only once: merging
     * [A,B,B] into [A] gives [A,B].
     */
    public static List<Element> mergeUnique(List<Element> l, List<Element> list2) {
        for(Element next : list2) {
            if(!l.contains(next)) {
                l.add(next);
            }
        }
        return l;
    }

    /**
     * Sets popped on every element; an empty list changes nothing.
     */
    public static void markAllExploded(List<Element> l) {
        if(l.size() > 0) {
            for(Element next : l) {
                next.popped = true;
            }
        }
    }

    /**
     * Lazily creates one shared instance under the class lock. Its kind is 0, which is not 2, 3 or
     * 8, so it starts with an empty HashMap and HashSet.
     */
    public static synchronized Dispatcher getInstance() {
        synchronized(Dispatcher.class) {
            if(Dispatcher.instance == null) {
                Dispatcher.instance = new Dispatcher(0);
            }
            return Dispatcher.instance;
        }
    }
    public static Dispatcher instance;

    /**
     * On an empty board this returns the height of sizeY - 1 rows at 56.3 each (sizeY 12 gives 11
     * * 56.3 = 619.3). Otherwise it returns the largest y from computeGridPosition over the
     * non-null elements.
     */
    public float getMaxRowHeight() {
        if(((Board)this.secondary).elementsByPoint.size() == 0) {
            return ((float)(((Board)this.secondary).sizeY - 1)) * 56.3f;
        }
        float max = Float.MIN_VALUE;
        Iterator<Element> iterator = ((Board)this.secondary).elementsByPoint.values().iterator();
        while(iterator.hasNext()) {
            Element element = iterator.next();
            if(element != null) {
                float y = element.computeGridPosition().y;
                if(y > max) {
                    max = y;
                }
            }
        }

        return max;
    }

    /**
     * Replaces both slots with actors looked up by name in group: kind 2 takes the "quit" and
     * "resume" buttons, any other kind takes "contentGroup" and the "close" button. libGDX
     * findActor returns null for a missing name, so a slot can end up null.
     */
    public void bindViews(Group group)
    {
        switch (this.kind) {
            case 2:
                this.primary = (ActorButton)group.findActor("quit");
                this.secondary = (ActorButton)group.findActor("resume");
                break;
            default:
                this.primary = (Group)group.findActor("contentGroup");
                this.secondary = (ImageButton)group.findActor("close");
                break;
        }
    }

    /**
     * A fresh GridPoint2 works as a map key because libGDX compares GridPoint2 by x and y. A cell
     * counts as empty when nothing is stored there or the stored element reports isRemoved.
     */
    public boolean isCellEmpty(int x, int y) {
        Element e2 = ((Board)this.secondary).elementsByPoint.get(new GridPoint2(x, y));
        return e2 == null || e2.isRemoved();
    }

    /**
     * Free means the element has a behavior and is not frozen, covered, blocked by a layer or
     * chained; null counts as not free. Only free elements are expanded through their linked
     * points in collectLinked.
     */
    public boolean isFreeElement(Element e) {
        return e != null && e.behavior != null && e.frozenOverlay == null && !e.isCovered() && !e.isBlockedByLayer() && e.chainState == null;
    }

    /**
     * Compares the stage origin of the element's cell with the board margins. The right limit is
     * pulled in by 65, the horizontal cell step used in getNeighborPositions, and y must be no
     * greater than Board.bottomY.
     */
    public boolean isInPlayArea(Element element) {
        Vector2 loc = ((BoardView)this.primary).cellOriginInStage(element.column, element.row);
        return loc.x >= Board.leftMargin && loc.x <= Board.rightMargin - 65.0f && loc.y <= Board.bottomY;
    }

    /**
     * Kind 15: the stored Status is turned into an exception and delivered to the callback before
     * the request's open-file listener is cancelled by its token.
     */
    @Override
    public void onDriveFileError(Object object0) {
        DriveRequest request = (DriveRequest)this.primary;
        Status status = (Status)this.secondary;
        OpenFileCallback callback = (OpenFileCallback)object0;
        callback.onError(ApiExceptionUtil.fromStatus(status));
        request.client.cancelOpenFileCallback(request.listenerToken);
    }

    /**
     * Kind 5: unregisters only while flag c is set and then clears it, so a second call only logs
     * "Receiver is not registered."
     */
    public void unregisterBillingReceiver() {
        e0_2 receiver = (e0_2)this.secondary;
        Context context = (Context)this.primary;
        if(receiver.c) {
            context.unregisterReceiver((e0_2)receiver.d.f);
            receiver.c = false;
            return;
        }
        zzb.zzo("BillingBroadcastManager", "Receiver is not registered.");
    }

    /**
     * Kind 16: calls zza() on the stored zzg to get a new zzg, then calls zze with the stored key
     * and the given zzap before returning it.
     */
    @Override
    public zzg buildRequest(zzap zzap1) {
        zzg zzq = ((zzg)this.primary).zza();
        zzq.zze(((String)this.secondary), zzap1);
        return zzq;
    }

    /**
     * Reads primary as a String, which holds only for instances whose constructor put a String
     * there (kinds 1, 12, 13, 17, 18).
     */
    @Override
    public String getKey() {
        return (String)this.primary;
    }

    /**
     * Kind 18. The pending row ids in zzkz.x are taken and cleared. A 200 or 204 response with no
     * throwable deletes those rows from the "queue" table in one transaction. Any other outcome
     * logs, stamps the failure time and marks the rows for retry. On every path the finally block
     * clears t and calls w().
     */
    @Override
    public void onUploadResponse(String s, int i, Throwable throwable0, byte[] arr_b, Map map0) {
        zzkz zzkz0 = (zzkz)this.secondary;
        String s2 = (String)this.primary;
        zzkz0.zzaz().zzg();
        zzkz0.b();
        try {
            // A missing body is replaced by an empty array so the success log can read its length.
            if(arr_b == null) {
                arr_b = new byte[0];
            }
            // checkNotNull throws if x is null; x is cleared straight away, so this list of ids is
            // consumed by exactly this response.
            List list0 = Preconditions.checkNotNull(zzkz0.x);
            zzkz0.x = null;
            boolean z = true;
            // 200 (OK) and 204 (No Content) both count as success; any other code, or any
            // throwable even with a success code, takes the failure path below.
            boolean flag1 = i == 200;
            if(i != 204) {
                z = false;
            }
            if((flag1 || z) && throwable0 == null) {
                try {
                    // On success i.zzc gets the current time and i.zzd is reset to 0; the failure
                    // path instead writes the current time into i.zzd.
                    zzkz0.i.zzc.zzb(zzkz0.zzav().currentTimeMillis());
                    zzkz0.i.zzd.zzb(0L);
                    zzkz0.y();
                    zzkz0.zzay().zzj().zzc("Successful upload. Got network response. code, size", i, arr_b.length);
                    zzkz.D(zzkz0.c);
                    // All deletions share one transaction. setTransactionSuccessful is reached
                    // only when the loop finishes, and endTransaction in finally always runs, so a
                    // rethrown SQLiteException rolls back every delete in the batch.
                    zzkz0.c.beginTransaction();
                    try {
                        for(Object object0 : list0) {
                            Long long0 = (Long)object0;
                            try {
                                zzkz.D(zzkz0.c);
                                QueueStore store = zzkz0.c;
                                long v = (long)long0;
                                store.checkOnWorkerThread();
                                store.checkInitialized();
                                String s3 = String.valueOf(v);
                                try {
                                    // Exactly one row must go per id; 0 deleted rows, for a row
                                    // already gone, counts as an error just like a database
                                    // failure.
                                    int deleted = store.getDatabase().delete("queue", "rowid=?", new String[]{s3});
                                    if(deleted != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                }
                                catch(SQLiteException sQLiteException) {
                                    // The failure is logged here and rethrown so the catch below
                                    // can decide whether to tolerate it.
                                    store.host.zzay().zzd().zzb("Failed to delete a bundle in a queue table", sQLiteException);
                                    throw sQLiteException;
                                }
                            }
                            catch(SQLiteException sQLiteException0) {
                                // A failed delete is skipped only when its id is also in list y;
                                // any other failure leaves the loop, rolls back, and lands in the
                                // outer catch.
                                List list1 = zzkz0.y;
                                if(list1 == null || !list1.contains(long0)) {
                                    throw sQLiteException0;
                                }
                            }
                        }
                        zzkz.D(zzkz0.c);
                        zzkz0.c.setTransactionSuccessful();
                    }
                    finally {
                        zzkz.D(zzkz0.c);
                        zzkz0.c.endTransaction();
                    }
                    // y is cleared only after the transaction has been ended.
                    zzkz0.y = null;
                    zzeu zzeu0 = zzkz0.b;
                    zzkz.D(zzeu0);
                    // When both zzeu.zza() and A() are true, p() is called; otherwise z is set to
                    // -1 and y() is called.
                    if(zzeu0.zza() && zzkz0.A()) {
                        zzkz0.p();
                    }
                    else {
                        zzkz0.z = -1L;
                        zzkz0.y();
                    }
                    // A successful batch resets o to 0, whereas the database-error path below sets
                    // o to the current elapsedRealtime and logs it as "Disable upload, time".
                    zzkz0.o = 0L;
                    return;
                }
                catch(SQLiteException sQLiteException1) {
                    zzkz0.zzay().zzd().zzb("Database error while trying to delete uploaded bundles", sQLiteException1);
                    zzkz0.o = zzkz0.zzav().elapsedRealtime();
                    zzkz0.zzay().zzj().zzb("Disable upload, time", zzkz0.o);
                    return;
                }
            }
            // Reached for a code other than 200 or 204, or for any throwable; the rows stay in the
            // queue.
            zzkz0.zzay().zzj().zzc("Network upload failed. Will retry later. code, error", i, throwable0);
            zzkz0.i.zzd.zzb(zzkz0.zzav().currentTimeMillis());
            // Only these two codes (503 and 0x1AD) also stamp i.zzb with the current time, on top
            // of the failure time in i.zzd.
            if(i == 503 || i == 0x1AD) {
                zzkz0.i.zzb.zzb(zzkz0.zzav().currentTimeMillis());
            }
            zzkz.D(zzkz0.c);
            zzkz0.c.markForRetry(list0);
            zzkz0.y();
        }
        finally {
            // Runs after every branch, including both early returns and any exception that
            // escapes.
            zzkz0.t = false;
            zzkz0.w();
        }
    }

    /**
     * Kind 7: removes the completion source whatever the task's outcome; the task itself is not
     * inspected.
     */
    @Override
    public void onComplete(Task task0) {
        ((zaad)this.secondary).b.remove(((TaskCompletionSource)this.primary));
    }

    /**
     * Kind 1: binds the stored values by position, and SQLite positions start at 1, so array index
     * 0 binds to parameter 1. Float is widened to double (0.1f binds as 0.10000000149011612);
     * Integer, Short and Byte are widened to long; Boolean binds 1 or 0. Any other type throws
     * IllegalArgumentException at that position, after earlier values are already bound.
     */
    @Override
    public void bindArguments(SqlProgram program) {
        Object[] arr_object = (Object[])this.secondary;
        if(arr_object != null) {
            for(int i = 0; i < arr_object.length; ++i) {
                Object object0 = arr_object[i];
                int i1 = i + 1;
                if(object0 == null) {
                    program.delegate.bindNull(i1);
                }
                else if((object0 instanceof byte[])) {
                    program.delegate.bindBlob(i1, ((byte[])object0));
                }
                else if((object0 instanceof Float)) {
                    program.delegate.bindDouble(i1, (((float)(((Float)object0)))));
                }
                else if((object0 instanceof Double)) {
                    program.delegate.bindDouble(i1, ((double)(((Double)object0))));
                }
                else if((object0 instanceof Long)) {
                    program.delegate.bindLong(i1, ((long)(((Long)object0))));
                }
                else if((object0 instanceof Integer)) {
                    program.delegate.bindLong(i1, ((long)(((int)(((Integer)object0))))));
                }
                else if((object0 instanceof Short)) {
                    program.delegate.bindLong(i1, ((long)(((short)(((Short)object0))))));
                }
                else if((object0 instanceof Byte)) {
                    program.delegate.bindLong(i1, ((long)(((byte)(((Byte)object0))))));
                }
                else if((object0 instanceof String)) {
                    program.delegate.bindString(i1, ((String)object0));
                }
                else if((object0 instanceof Boolean)) {
                    program.delegate.bindLong(i1, (((boolean)(((Boolean)object0)) ? 1L : 0L)));
                }
                else {
                    throw new IllegalArgumentException("Cannot bind " + object0 + " at index " + i1 + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }

    /**
     * Kind 17: looks up the map stored in zzfp.b under the primary key and returns the value for
     * key, or null when there is no map or the key is absent.
     */
    @Override
    public String zza(String key) {
        Map map = (Map)((zzfp)this.secondary).b.get((String)this.primary);
        return map == null || !map.containsKey(key) ? null : (String)map.get(key);
    }

    /**
     * Wraps the message in an AdError with code 0 and domain "undefined" and takes the same path
     * as an AdError failure.
     */
    @Override
    public void onFailure(String message) {
        this.onFailure(new AdError(0, message, "undefined"));
    }

    /**
     * Kind 10: passes the error's zza() value to zzbpp.zzf; a RemoteException is logged and
     * swallowed.
     */
    @Override
    public void onFailure(AdError error) {
        try {
            ((zzbpp)this.primary).zzf(error.zza());
        }
        catch(RemoteException remoteException0) {
            zzbzt.zzh("", remoteException0);
        }
    }

    /**
     * Kind 10. A null mapper is reported through zze and gives null. Otherwise the mapper is
     * wrapped in zzbpd and sent to zzg, and a j6_2 built on the zzboe is returned even if that
     * call threw RemoteException.
     */
    @Override
    public Object onSuccess(Object object0) {
        UnifiedNativeAdMapper unifiedNativeAdMapper0 = (UnifiedNativeAdMapper)object0;
        if(unifiedNativeAdMapper0 == null) {
            zzbzt.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbpp)this.primary).zze("Adapter returned null.");
            }
            catch(RemoteException remoteException0) {
                zzbzt.zzh("", remoteException0);
            }
            return null;
        }
        try {
            ((zzbpp)this.primary).zzg(new zzbpd(unifiedNativeAdMapper0));
        }
        catch(RemoteException remoteException1) {
            zzbzt.zzh("", remoteException1);
        }
        return new j6_2(((zzboe)this.secondary));
    }

    /**
     * Kind 13: does nothing when the zzdlh has no zzdgx in field g; otherwise passes it the
     * "_videoMediaView" string.
     */
    @Override
    public void zzc() {
        zzdgx zzdgx0 = ((zzdlh)this.secondary).g;
        if(zzdgx0 != null) {
            zzdgx0.zzE(((String)this.primary));
        }
    }

    /**
     * Kind 19: the degree-d generator is the degree-(d-1) one times (x + expTable[d - 1 +
     * generatorBase]), so degree 2 is (x + expTable[base]) * (x + expTable[base + 1]). Missing
     * degrees are built in order from the last cached entry, and each is appended so its index
     * equals its degree.
     */
    public GaloisPolynomial getGeneratorPolynomial(int degree) {
        if(degree >= ((List)this.secondary).size()) {
            Object object0 = this.secondary;
            GaloisPolynomial last = (GaloisPolynomial)((List)object0).get(((List)object0).size() - 1);
            for(int i = ((List)this.secondary).size(); i <= degree; ++i) {
                Object object1 = this.primary;
                GaloisPolynomial factor = new GaloisPolynomial(((GaloisField)object1), new int[]{1, ((GaloisField)object1).expTable[i - 1 + ((GaloisField)object1).generatorBase]});
                // Every factor is built from the same field as the cache, so this check passes as
                // long as the cache holds only polynomials from primary.
                if(!last.field.equals(((GaloisField)object1))) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                // A zero factor or zero running product short-cuts to the field's zero polynomial
                // instead of multiplying.
                if(last.isZero() || factor.isZero()) {
                    last = last.field.zero;
                }
                else {
                    int[] arr_v = last.coefficients;
                    int v2 = arr_v.length;
                    int[] arr_v1 = factor.coefficients;
                    int v3 = arr_v1.length;
                    // Coefficients run highest degree first ({1, a} is x + a). Product term i+k
                    // accumulates with XOR, which is how this field adds, so lengths 3 and 2 give
                    // a length-4 result.
                    int[] arr_v2 = new int[v2 + v3 - 1];
                    for(int v4 = 0; v4 < v2; ++v4) {
                        int v5 = arr_v[v4];
                        for(int v6 = 0; v6 < v3; ++v6) {
                            int j = v4 + v6;
                            arr_v2[j] = last.field.multiply(v5, arr_v1[v6]) ^ arr_v2[j];
                        }
                    }
                    last = new GaloisPolynomial(last.field, arr_v2);
                }
                ((List)this.secondary).add(last);
            }
        }
        return (GaloisPolynomial)((List)this.secondary).get(degree);
    }

    /**
     * Kind 19: the first length - ecBytes entries of toEncode are data and stay untouched. The
     * last ecBytes entries are overwritten with the remainder of data(x) * x^ecBytes divided by
     * the degree-ecBytes generator. Example: length 10 with ecBytes 4 keeps 6 data symbols and
     * writes 4 check symbols.
     */
    public void encodeReedSolomon(int[] toEncode, int ecBytes) {
        if(ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        // ecBytes equal to or above the array length leaves no data and is rejected.
        if(dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        GaloisPolynomial generator = this.getGeneratorPolynomial(ecBytes);
        int[] info = new int[dataBytes];
        System.arraycopy(toEncode, 0, info, 0, dataBytes);
        // Shifting by ecBytes (multiplying by x^ecBytes) appends ecBytes zero coefficients, which
        // leaves room for the check symbols.
        GaloisPolynomial info2 = new GaloisPolynomial(((GaloisField)this.primary), info).multiplyByMonomial(ecBytes, 1);
        if(!info2.field.equals(generator.field)) {
            String s = "GenericGFPolys do not have same GenericGF field";
            throw new IllegalArgumentException(s);
        }
        if(generator.isZero()) {
            String s2 = "Divide by 0";
            throw new IllegalArgumentException(s2);
        }
        GaloisPolynomial quotient = info2.field.zero;
        int v5 = generator.getCoefficient(generator.getDegree());
        GaloisField mField = info2.field;
        if(v5 == 0) {
            throw new ArithmeticException();
        }
        // Inverse of the generator's leading coefficient v, taken as expTable[size - 1 - log v]:
        // the exponent that adds with log v to size - 1. The loop multiplies by it instead of
        // dividing.
        int inverseLeading = mField.expTable[mField.size - mField.logTable[v5] - 1];
        GaloisPolynomial genPoly = info2;
        // Polynomial long division: each step scales the generator by coeff * x^degDiff so its
        // leading term cancels the remainder's leading term. It stops once the remainder's degree
        // drops below the generator's or the remainder is zero.
        while(genPoly.getDegree() >= generator.getDegree() && !genPoly.isZero()) {
            int degDiff = genPoly.getDegree() - generator.getDegree();
            int coeff = info2.field.multiply(genPoly.getCoefficient(genPoly.getDegree()), inverseLeading);
            GaloisPolynomial term = generator.multiplyByMonomial(degDiff, coeff);
            GaloisField mField2 = info2.field;
            if(degDiff < 0) {
                throw new IllegalArgumentException();
            }
            GaloisPolynomial monomial;
            if(coeff == 0) {
                monomial = mField2.zero;
            }
            else {
                // coeff * x^degDiff in highest-first order: coeff followed by degDiff zeros.
                int[] c2 = new int[degDiff + 1];
                c2[0] = coeff;
                monomial = new GaloisPolynomial(mField2, c2);
            }
            // The quotient is kept only for the results pair; just the remainder goes into
            // toEncode.
            quotient = quotient.addOrSubtract(monomial);
            genPoly = genPoly.addOrSubtract(term);
        }

        GaloisPolynomial[] results = new GaloisPolynomial[]{quotient, genPoly};
        int[] coeffs = results[1].coefficients;
        // The remainder can have fewer than ecBytes coefficients when its leading ones are zero.
        // Example: ecBytes 4 and a 3-coefficient remainder write one 0 at dataBytes and copy the
        // three values after it, so the check block is always ecBytes long.
        int zero = ecBytes - coeffs.length;
        for(int i = 0; i < zero; ++i) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coeffs, 0, toEncode, dataBytes + zero, coeffs.length);
    }

    // 从第 0 行和带网的元素出发做广度优先遍历，返回未连通的元素（不含 excluded 中的元素），以及没有邻居的带网元素
    public List<Element> computeOwnedColumnDepths(List<Element> excluded) {
        // The active flag serves as the visited mark, so it is cleared on every element first and
        // leftover marks from an earlier pass cannot hide an element.
        ArrayList<Element> boardData0 = new ArrayList<Element>();
        Map map = ((Board)this.secondary).elementsByPoint;
        for(Object object : map.values()) {
            if(object != null) {
                ((Element)object).active = false;
            }
        }

        ArrayList<Element> arrayList = new ArrayList<Element>();
        ArrayList webHeads = new ArrayList();
        // Seeds are every webbed element and every element in row 0. Each is marked active as it
        // is queued, so no element enters the queue twice.
        for(Object object2 : map.values()) {
            if(object2 != null) {
                if(((Element)object2).webOverlay != null) {
                    webHeads.add(((Element)object2));
                    arrayList.add(((Element)object2));
                    ((Element)object2).active = true;
                }
                else if(((Element)object2).row == 0) {
                    arrayList.add(((Element)object2));
                    ((Element)object2).active = true;
                }
            }
        }

        Board board = (Board)this.secondary;
        Element e2 = null;
        // Breadth-first: remove(0) takes the oldest entry, and newly reached neighbours go to the
        // back.
        while(arrayList.size() > 0) {
            e2 = arrayList.remove(0);
            int x = e2.column;
            int y = e2.row;
            // Neighbour columns depend on row parity, as in getNeighborPoints. Even row (3,2)
            // checks (2,1),(3,1),(2,2),(4,2),(2,3),(3,3); odd row (3,1) checks
            // (3,0),(4,0),(2,1),(4,1),(3,2),(4,2).
            if(y % 2 == 0) {
                Element element0 = board.getElement(x - 1, y - 1);
                Element element1 = board.getElement(x, y - 1);
                Element element2 = board.getElement(x - 1, y);
                Element element3 = board.getElement(x + 1, y);
                Element element4 = board.getElement(x - 1, y + 1);
                Element element5 = board.getElement(x, y + 1);
                if(element0 != null && !arrayList.contains(element0) && !element0.active) {
                    element0.active = true;
                    arrayList.add(element0);
                }
                if(element1 != null && !arrayList.contains(element1) && !element1.active) {
                    element1.active = true;
                    arrayList.add(element1);
                }
                if(element2 != null && !arrayList.contains(element2) && !element2.active) {
                    element2.active = true;
                    arrayList.add(element2);
                }
                if(element3 != null && !arrayList.contains(element3) && !element3.active) {
                    element3.active = true;
                    arrayList.add(element3);
                }
                if(element4 != null && !arrayList.contains(element4) && !element4.active) {
                    element4.active = true;
                    arrayList.add(element4);
                }
                if(element5 != null && !arrayList.contains(element5) && !element5.active) {
                    element5.active = true;
                    arrayList.add(element5);
                }
            }
            else {
                Element element6 = board.getElement(x, y - 1);
                Element element7 = board.getElement(x + 1, y - 1);
                Element element8 = board.getElement(x - 1, y);
                Element element9 = board.getElement(x + 1, y);
                Element element10 = board.getElement(x, y + 1);
                Element element11 = board.getElement(x + 1, y + 1);
                if(element6 != null && !arrayList.contains(element6) && !element6.active) {
                    element6.active = true;
                    arrayList.add(element6);
                }
                if(element7 != null && !arrayList.contains(element7) && !element7.active) {
                    element7.active = true;
                    arrayList.add(element7);
                }
                if(element8 != null && !arrayList.contains(element8) && !element8.active) {
                    element8.active = true;
                    arrayList.add(element8);
                }
                if(element9 != null && !arrayList.contains(element9) && !element9.active) {
                    element9.active = true;
                    arrayList.add(element9);
                }
                if(element10 != null && !arrayList.contains(element10) && !element10.active) {
                    element10.active = true;
                    arrayList.add(element10);
                }
                if(element11 != null && !arrayList.contains(element11) && !element11.active) {
                    element11.active = true;
                    arrayList.add(element11);
                }
            }
        }
        // Anything not reached from a seed is returned, unless the caller listed it in excluded.
        for(Object object3 : map.values()) {
            if(object3 != null && !((Element)object3).active && !boardData0.contains(((Element)object3)) && !excluded.contains(((Element)object3))) {
                boardData0.add(((Element)object3));
            }
        }

        // A webbed element was a seed and so is never returned by the loop above; it is added here
        // only when getNeighbors finds no occupied cell around it.
        for(Object object4 : webHeads) {
            if(this.getNeighbors(((Element)object4)).size() == 0) {
                boardData0.add(((Element)object4));
            }
        }

        return boardData0;
    }

    /**
     * Scans rows from maxRow - 12 (clamped at 0) through maxRow, in columns 0 to 10. maxRow 20
     * scans rows 8 to 20; maxRow 5 scans 0 to 5. For each element found it collects neighbour
     * cells that are empty and inside the row width, 11 columns on even rows and 10 on odd rows;
     * duplicates are dropped by GridPoint2 equality.
     */
    public List<GridPoint2> findCandidateCells() {
        ArrayList<GridPoint2> cells = new ArrayList<GridPoint2>();
        Board board = (Board)this.secondary;
        int maxRow = this.getMaxRow();
        int startRow = maxRow - 11 - 1;
        if(startRow < 0) {
            startRow = 0;
        }

        ArrayList<Element> elements = new ArrayList<Element>();
        for(int y = startRow; y <= maxRow; ++y) {
            for(int x = 0; x < 11; ++x) {
                Element element = board.getElement(x, y);
                if(element != null) {
                    elements.add(element);
                }
            }
        }
        for(Element el : elements) {
            GridPoint2 base = new GridPoint2(el.column, el.row);
            for(GridPoint2 nb : this.getNeighborPoints(base)) {
                if(!cells.contains(nb)) {
                    if(nb.y % 2 == 0 && nb.x >= 0 && nb.x < 11) {
                        if(board.getElement(nb.x, nb.y) == null) {
                            cells.add(nb);
                        }
                    }
                    else if(nb.y % 2 == 1 && nb.x >= 0 && nb.x < 10 && board.getElement(nb.x, nb.y) == null) {
                        cells.add(nb);
                    }
                }
            }
        }
        return cells;
    }

    /**
     * Lowest stage y among the cell origins of all elements; an empty board returns
     * Float.MAX_VALUE.
     */
    public float getMinY() {
        float min = Float.MAX_VALUE;
        for(Element e : ((Board)this.secondary).elementsByPoint.values()) {
            if(e != null) {
                float y = ((BoardView)this.primary).cellOriginInStage(e.column, e.row).y;
                if(y < min) min = y;
            }
        }
        return min;
    }

    /**
     * Depth-first flood fill over same-type matchable neighbours. The start element is always
     * added, but only a matchable element spreads further. Each neighbour is added to result
     * before recursing, so a cell is expanded at most once and cycles stop; recursion depth grows
     * with the size of the group.
     */
    public void collectConnected(Element element, ElementType type, List<Element> result) {
        if(!result.contains(element)) {
            result.add(element);
        }
        if(element.isMatchable()) {
            ArrayList<Element> neighborsOfType = new ArrayList<Element>();
            List<Element> neighbors = this.getNeighbors(element);
            if(neighbors.size() > 0) {
                for(Element n : neighbors) {
                    if(n != null && n.isMatchable() && n.isType(type)) {
                        neighborsOfType.add(n);
                    }
                }
            }
            for(Element n : neighborsOfType) {
                if(n != null && !result.contains(n)) {
                    result.add(n);
                    this.collectConnected(n, type, result);
                }
            }
        }
    }

    /**
     * Elements whose cell lies inside the play area by isInPlayArea.
     */
    public List<Element> getPlayableElements() {
        ArrayList<Element> playable = new ArrayList<Element>();
        for(Element e : ((Board)this.secondary).elementsByPoint.values()) {
            if(e != null && this.isInPlayArea(e)) {
                playable.add(e);
            }
        }
        return playable;
    }

    /**
     * Follows behavior.getLinkedPoints transitively, with result serving as the visited set. Each
     * linked element reached is added even if it is not free, but the next step expands it only
     * when isFreeElement holds on entry.
     */
    public void collectLinked(Element element, List<Element> result) {
        if(element != null && this.isFreeElement(element)) {
            List<GridPoint2> linkedPoints = element.behavior.getLinkedPoints();
            if(linkedPoints != null && linkedPoints.size() > 0) {
                for(GridPoint2 p : linkedPoints) {
                    Element e = ((Board)this.secondary).getElement(p.x, p.y);
                    if(e != null && !result.contains(e)) {
                        result.add(e);
                        if(e.behavior != null) {
                            this.collectLinked(e, result);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the empty cells around element, each with its centre position. The centre is the
     * grid position plus 32.5, half the 65 horizontal step; the previous row is 56.3 higher and
     * the next row 56.3 lower. Example: grid position (100,200) for even-row cell (3,2) gives
     * centre (132.5,232.5); empty (2,1) sits at (100,288.8) and empty (4,2) at (197.5,232.5).
     */
    public List<ElementPosition> getNeighborPositions(Element element) {
        ArrayList<ElementPosition> positions = new ArrayList<ElementPosition>();
        int col = element.column;
        int row = element.row;
        Vector2 base = element.computeGridPosition();
        float cx = base.x + 32.5f;
        float cy = base.y + 32.5f;
        if(row % 2 == 0) {
            if(row - 1 >= 0 && col - 1 >= 0 && this.isCellEmpty(col - 1, row - 1)) {
                positions.add(new ElementPosition(col - 1, row - 1, cx - 32.5f, cy + 56.3f));
            }
            if(row - 1 >= 0 && col < 10 && this.isCellEmpty(col, row - 1)) {
                positions.add(new ElementPosition(col, row - 1, cx + 32.5f, cy + 56.3f));
            }
            if(col - 1 >= 0 && this.isCellEmpty(col - 1, row)) {
                positions.add(new ElementPosition(col - 1, row, cx - 65.0f, cy));
            }
            if(col + 1 < 11 && this.isCellEmpty(col + 1, row)) {
                positions.add(new ElementPosition(col + 1, row, 65.0f + cx, cy));
            }
            if(col - 1 >= 0 && this.isCellEmpty(col - 1, row + 1)) {
                positions.add(new ElementPosition(col - 1, row + 1, cx - 32.5f, cy - 56.3f));
            }
            if(col < 10 && this.isCellEmpty(col, row + 1)) {
                positions.add(new ElementPosition(col, row + 1, cx + 32.5f, cy - 56.3f));
            }
        }
        else {
            if(row - 1 >= 0 && this.isCellEmpty(col, row - 1)) {
                positions.add(new ElementPosition(col, row - 1, cx - 32.5f, cy + 56.3f));
            }
            if(row - 1 >= 0 && col + 1 < 11 && this.isCellEmpty(col + 1, row - 1)) {
                positions.add(new ElementPosition(col + 1, row - 1, cx + 32.5f, cy + 56.3f));
            }
            if(col - 1 >= 0 && this.isCellEmpty(col - 1, row)) {
                positions.add(new ElementPosition(col - 1, row, cx - 65.0f, cy));
            }
            if(col + 1 < 10 && this.isCellEmpty(col + 1, row)) {
                positions.add(new ElementPosition(col + 1, row, 65.0f + cx, cy));
            }
            if(this.isCellEmpty(col, row + 1)) {
                positions.add(new ElementPosition(col, row + 1, cx - 32.5f, cy - 56.3f));
            }
            if(col + 1 < 11 && this.isCellEmpty(col + 1, row + 1)) {
                positions.add(new ElementPosition(col + 1, row + 1, cx + 32.5f, cy - 56.3f));
            }
        }
        return positions;
    }

    /**
     * Returns the occupied cells around point, not the element at point itself, in
     * getNeighborPoints' order.
     */
    public List<Element> getElementsAt(GridPoint2 point) {
        ArrayList<Element> elements = new ArrayList<Element>();
        for(GridPoint2 nb : this.getNeighborPoints(point)) {
            if(((Board)this.secondary).getElement(nb.x, nb.y) != null) {
                elements.add(((Board)this.secondary).getElement(nb.x, nb.y));
            }
        }
        return elements;
    }

    /**
     * Union of the neighbours of every listed element, first-seen order; it can include elements
     * of list itself when two of them touch, and null entries are skipped.
     */
    public List<Element> getAdjacentElements(List<Element> list) {
        ArrayList<Element> result = new ArrayList<Element>();
        for(Element element : list) {
            if(element != null) {
                List<Element> neighbors = this.getNeighbors(element);
                if(neighbors.size() > 0) {
                    for(Element neighbor : neighbors) {
                        if(!result.contains(neighbor)) {
                            result.add(neighbor);
                        }
                    }
                }
            }
        }
        return result;
    }

    public List<Element> getNeighbors(Element element) {
        return this.getElementsAt(new GridPoint2(element.column, element.row));
    }

    /**
     * Up to six offset-hex neighbours; even rows have 11 columns (0 to 10) and odd rows 10 (0 to
     * 9). The previous row is added only when row > 0, while the next row is added without a
     * vertical bound. Example: even cell (0,0) yields only (1,0) and (0,1).
     */
    public List<GridPoint2> getNeighborPoints(GridPoint2 point) {
        ArrayList<GridPoint2> neighbors = new ArrayList<GridPoint2>();
        int col = point.x;
        int row = point.y;
        if(row % 2 == 0) {
            if(row - 1 >= 0 && col - 1 >= 0) {
                GridPointHelper.addPoint(col - 1, row - 1, neighbors);
            }
            if(row - 1 >= 0 && col < 10) {
                GridPointHelper.addPoint(col, row - 1, neighbors);
            }
            if(col - 1 >= 0) {
                GridPointHelper.addPoint(col - 1, row, neighbors);
            }
            if(col + 1 < 11) {
                GridPointHelper.addPoint(col + 1, row, neighbors);
            }
            if(col - 1 >= 0) {
                neighbors.add(new GridPoint2(col - 1, row + 1));
            }
            if(col < 10) {
                neighbors.add(new GridPoint2(col, row + 1));
            }
        }
        else {
            if(row - 1 >= 0) {
                GridPointHelper.addPoint(col, row - 1, neighbors);
            }
            if(row - 1 >= 0 && col + 1 < 11) {
                GridPointHelper.addPoint(col + 1, row - 1, neighbors);
            }
            if(col - 1 >= 0) {
                GridPointHelper.addPoint(col - 1, row, neighbors);
            }
            if(col + 1 < 10) {
                GridPointHelper.addPoint(col + 1, row, neighbors);
            }
            neighbors.add(new GridPoint2(col, row + 1));
            if(col + 1 < 11) {
                GridPointHelper.addPoint(col + 1, row + 1, neighbors);
            }
        }
        return neighbors;
    }

    /**
     * The physics position is scaled by 80 before comparing with stage positions. Keeps the slot
     * with the smallest value from GameHelpers.distance. Ties keep the earlier slot, and an empty list gives
     * null.
     */
    public ElementPosition findNearestPoint(List<ElementPosition> list, Element element) {
        Vector2 target = element.physicsBody.getPosition().scl(80.0f);
        ElementPosition best = null;
        float bestDist = Float.MAX_VALUE;
        for(ElementPosition p : list) {
            // Slot coordinates are in BoardView-local space, so each is mapped to stage space
            // before the distance comparison.
            Vector2 loc = ((BoardView)this.primary).localToStage(p.x, p.y);
            float dist = GameHelpers.distance(loc.x, loc.y, target.x, target.y);
            if(dist < bestDist) {
                bestDist = dist;
                best = p;
            }
        }
        return best;
    }

    // 核心爆炸算法：汇总同类连通区域、邻居元素及连带受影响的元素，决定哪些元素需要爆炸、哪些需要添加
    public Map<String, List<Element>> splitExplosion(Element triggerElement, Element triggeredBy) {
        HashMap<String, List<Element>> result = new HashMap<String, List<Element>>();
        ArrayList<Element> connected = new ArrayList<Element>();
        ArrayList<Element> secondaryElements = new ArrayList<Element>(6);
        ArrayList<Element> freeNeighbors = new ArrayList<Element>(6);
        ArrayList<Element> toExplode = new ArrayList<Element>();
        ArrayList<Element> toAdd = new ArrayList<Element>();
        if(triggeredBy != null && triggeredBy.type == ElementType.vortex) {
            toExplode.add(triggeredBy);
            toExplode.add(triggerElement);
            triggerElement.pendingTarget = triggeredBy;
        }
        else {
            // 从触发格子出发，深度优先搜索所有同类型且可连通的相邻格子（标准匹配消除逻辑）
            this.collectConnected(triggerElement, triggerElement.type, connected);

            // Neighbours are split in two: free ones may be blasted along with their links, while
            // non-free ones with a secondary overlay are collected for the end.
            for(Element neighbor : this.getNeighbors(triggerElement)) {
                if(this.isFreeElement(neighbor)) {
                    freeNeighbors.add(neighbor);
                }
                else if(neighbor.hasSecondaryOverlay()) {
                    secondaryElements.add(neighbor);
                }
            }

            // Free neighbours gain their transitive linked elements (mergeUnique grows
            // freeNeighbors itself) and are all marked popped here, before the match size is
            // checked, so they are popped even when the match fails.
            if(freeNeighbors.size() > 0) {
                ArrayList<Element> linkedFromNeighbors = new ArrayList<Element>(freeNeighbors);

                for(Element fn : freeNeighbors) {
                    this.collectLinked(fn, linkedFromNeighbors);
                }

                mergeUnique(freeNeighbors, linkedFromNeighbors);
                markAllExploded(freeNeighbors);
            }

            // 如果匹配格子数 >= 3（即产生有效消除），则标记特定类型的元素并汇总需要爆炸的元素
            if(connected.size() >= 3) {
                for(Element ce : connected) {
                    // Only BabyElement, ColorElement and TransformableElement members of the match
                    // get popped set here; other matched elements join the explode list without
                    // it.
                    if(ce instanceof BabyElement || ce instanceof ColorElement || ce instanceof TransformableElement) {
                        ce.popped = true;
                    }
                }

                mergeUnique(toExplode, connected);
                if(freeNeighbors.size() > 0) {
                    mergeUnique(toExplode, freeNeighbors);
                }

                // Overlay-bearing elements around the matched group also go to the secondary list,
                // except those already matched or listed.
                List<Element> adjacent = this.getAdjacentElements(connected);

                for(Element ae : adjacent) {
                    if(ae != null && ae.hasAnyOverlay() && !connected.contains(ae) && !secondaryElements.contains(ae)) {
                        secondaryElements.add(ae);
                    }
                }
            }
            else {
                // Fewer than 3 matched: only free neighbours explode. For example, a two-element
                // same-type group with no free neighbours explodes nothing and returns the trigger
                // in needAddElements.
                if(freeNeighbors.size() > 0) {
                    mergeUnique(toExplode, freeNeighbors);
                    markAllExploded(toExplode);
                }

                // The trigger goes into needAddElements only when it is not already exploding.
                if(!toExplode.contains(triggerElement)) {
                    toAdd.add(triggerElement);
                }
            }

            // Overlay elements from either branch explode too, but are never marked popped by this
            // method.
            if(secondaryElements.size() > 0) {
                mergeUnique(toExplode, secondaryElements);
            }
        }

        result.put("needExplodeElements", toExplode);
        result.put("needAddElements", toAdd);
        return result;
    }

    /**
     * The target, its free neighbours and their transitive linked elements are all marked popped
     * and explode; neighbours with only a secondary overlay explode without being marked.
     * needAddElements is always empty here.
     */
    public Map computeExplosion(Element target) {
        HashMap result = new HashMap();
        ArrayList<Element> immediate = new ArrayList<Element>(6);
        ArrayList<Element> overlay = new ArrayList<Element>(6);
        ArrayList<Element> targets = new ArrayList<Element>();
        ArrayList<Element> additional = new ArrayList<Element>();
        immediate.add(target);

        for(Element nb : this.getNeighbors(target)) {
            if(this.isFreeElement(nb)) {
                immediate.add(nb);
            }
            else if(nb.hasSecondaryOverlay()) {
                overlay.add(nb);
            }
        }

        // collectLinked appends to this copy rather than to immediate, so the loop over immediate
        // does not see its own list change.
        ArrayList<Element> expanded = new ArrayList<Element>(immediate);

        for(Element e : immediate) {
            this.collectLinked(e, expanded);
        }

        for(Element e : expanded) {
            if(!immediate.contains(e)) {
                immediate.add(e);
            }
        }

        markAllExploded(immediate);
        mergeUnique(targets, immediate);
        markAllExploded(targets);
        if(overlay.size() > 0) {
            mergeUnique(targets, overlay);
        }

        result.put("needExplodeElements", targets);
        result.put("needAddElements", additional);
        return result;
    }

    /**
     * Differs from computeExplosion only in that the target starts in targets instead of
     * immediate, so the target's own linked points are not followed. It is still marked popped
     * through markAllExploded(targets).
     */
    public Map computeLinkedExplosion(Element target) {
        HashMap result = new HashMap();
        ArrayList<Element> immediate = new ArrayList<Element>(6);
        ArrayList<Element> overlay = new ArrayList<Element>(6);
        ArrayList<Element> targets = new ArrayList<Element>();
        ArrayList<Element> additional = new ArrayList<Element>();
        targets.add(target);

        for(Element nb : this.getNeighbors(target)) {
            if(this.isFreeElement(nb)) {
                immediate.add(nb);
            }
            else if(nb.hasSecondaryOverlay()) {
                overlay.add(nb);
            }
        }

        ArrayList<Element> expanded = new ArrayList<Element>(immediate);

        for(Element e : immediate) {
            this.collectLinked(e, expanded);
        }

        for(Element e : expanded) {
            if(!immediate.contains(e)) {
                immediate.add(e);
            }
        }

        markAllExploded(immediate);
        mergeUnique(targets, immediate);
        markAllExploded(targets);
        if(overlay.size() > 0) {
            mergeUnique(targets, overlay);
        }

        result.put("needExplodeElements", targets);
        result.put("needAddElements", additional);
        return result;
    }

    /**
     * When the board holds a pending secondaryEffect with a position and the level has neither
     * feather nor soap elements, that position is returned and the effect is cleared so it is used
     * once. Otherwise the empty cell around triggeredBy nearest to element's physics position is
     * returned, or null if none is empty.
     */
    public ElementPosition resolveSoapTarget(Element element, Element triggeredBy) {
        if(((Board)this.secondary).secondaryEffect != null && ((Board)this.secondary).secondaryEffect.position != null
           && !((Board)this.secondary).levelData.isHaveFeatherElement()
           && !((Board)this.secondary).levelData.isHaveSoapElement()) {
            ElementPosition pos = ((Board)this.secondary).secondaryEffect.position;
            ((Board)this.secondary).secondaryEffect = null;
            return pos;
        }
        else {
            List<ElementPosition> positions = this.getNeighborPositions(triggeredBy);
            return this.findNearestPoint(positions, element);
        }
    }

    /**
     * Every element on the board, in no particular order.
     */
    public List<Element> getAllElements() {
        ArrayList<Element> all = new ArrayList<Element>();
        for(Element e : ((Board)this.secondary).elementsByPoint.values()) {
            if(e != null) {
                all.add(e);
            }
        }
        return all;
    }

    /**
     * The counting kinds in play (CounterTile, IncrDecrElement), which CounterStep advances each
     * turn.
     */
    public List<Element> getCounterElements() {
        ArrayList<Element> counters = new ArrayList<Element>();
        for(Element e : this.getPlayableElements()) {
            if(e instanceof CounterTile || e instanceof IncrDecrElement) {
                counters.add(e);
            }
        }
        return counters;
    }

    /**
     * Up to three random elements in play for the helpers a beehive or a random helper sends
     * (ChainFlyAction): colour-like elements that are not the source, not chained and not
     * popped yet.
     */
    public List<Element> findTargets(Element source) {
        Array<Element> candidates = new Array<Element>();
        for(Element e : this.getPlayableElements()) {
            if(e != source && !e.popped && e.chainState == null && e.isMatchable()) {
                candidates.add(e);
            }
        }
        // The libGDX Array shuffle randomises the order, so repeated calls can pick different
        // targets; with only two candidates both are returned.
        candidates.shuffle();
        ArrayList<Element> targets = new ArrayList<Element>(3);
        for(int i = 0; i < candidates.size && i < 3; ++i) {
            targets.add(candidates.get(i));
        }
        return targets;
    }

    /**
     * True for an element in play that a shot can match now (LevelView picks the shooter's
     * colours from these).
     */
    public boolean isCollectable(Element element) {
        return element != null && !element.popped && element.isMatchable() && this.isInPlayArea(element);
    }

    // The names the level view, the boss level and the level tasks use for the board queries.

    /** Same as getMaxRow. */
    public int currentRow() {
        return this.getMaxRow();
    }

    /** Same as getMaxRow. */
    public int getTopRow() {
        return this.getMaxRow();
    }

    /** Same as getElementsAt. */
    public List<Element> elementsAt(GridPoint2 point) {
        return this.getElementsAt(point);
    }

    /** Same as getNeighborPositions. */
    public List<ElementPosition> positionsAround(Element element) {
        return this.getNeighborPositions(element);
    }

    /** Same as getAllElements. */
    public List<Element> allElements() {
        return this.getAllElements();
    }

    /** Same as computeOwnedColumnDepths: the elements no longer hanging from the top. */
    public List<Element> collect(List<Element> excluded) {
        return this.computeOwnedColumnDepths(excluded);
    }

    /** Same as computeOwnedColumnDepths. */
    public List<Element> findUnsupportedElements(List<Element> excluded) {
        return this.computeOwnedColumnDepths(excluded);
    }

    /**
     * Highest row index holding an element; an empty board and a board with only row 0 both return
     * 0.
     */
    public int getMaxRow() {
        int maxRow = 0;
        for(Element e : ((Board)this.secondary).elementsByPoint.values()) {
            if(e != null && e.row > maxRow) maxRow = e.row;
        }
        return maxRow;
    }
    /**
     * An empty board returns the stage y of cell (0,0); otherwise the largest stage y among the
     * cell origins.
     */
    public float getMaxHeight() {
        if(((Board)this.secondary).elementsByPoint.size() == 0) {
            return ((BoardView)this.primary).cellOriginInStage(0, 0).y;
        }
        float max = Float.MIN_VALUE;
        Iterator iterator = ((Board)this.secondary).elementsByPoint.values().iterator();

        while(iterator.hasNext()) {
            Element el = (Element)iterator.next();
            if(el != null) {
                float val = ((BoardView)this.primary).cellOriginInStage(el.column, el.row).y;
                if(val > max) {
                    max = val;
                }
            }
        }
        return max;
    }

    /**
     * Kind 9: builds the "volley" File under the app cache directory on first call and returns the
     * same object afterwards. new File only names the path; it does not create the directory.
     */
    @Override
    public File zza_3() {
        if((File)this.primary == null) {
            this.primary = new File(((Context)this.secondary).getCacheDir(), "volley");
        }

        return (File)this.primary;
    }

    /**
     * Kind 11 passes obj straight to the zzcap. Kind 12 passes the primary key and obj, cast to
     * String, through j.zzd and hands the result to k.zza. Every other kind ignores the call.
     */
    @Override
    public void zzb(Object obj) {
        switch(this.kind) {
            case 11:
                ((zzcap)this.primary).zza(obj);
                break;
            case 12:
                zzcno zzcno0 = (zzcno)this.secondary;
                zzcno0.k.zza(zzcno0.j.zzd(zzcno0.h, zzcno0.i, false, ((String)this.primary), ((String)obj), zzcno0.i.zzd));
                break;
            default:
                return;
        }
    }

    /**
     * Intentionally empty; motion events have no effect.
     */
    @Override
    public void zzd(MotionEvent motionEvent) {
    }

    /**
     * Kind 11 calls zza_4 on the zzcan, ignoring the throwable. Kind 12 makes the same call as zzb
     * but with null in place of the result string. Any other kind casts the slots to zzffq and
     * zzfff, stores the throwable, sets zzf(false), and only then passes the zzfff to the zzffq.
     */
    @Override
    public void zza(Throwable throwable) {
        switch(this.kind) {
            case 11:
                ((zzcan)this.secondary).zza_4();
                break;
            case 12:
                zzcno zzcno1 = (zzcno)this.secondary;
                zzcno1.k.zza(zzcno1.j.zzd(zzcno1.h, zzcno1.i, false, ((String)this.primary), null, zzcno1.i.zzd));
                break;
            default: {
                zzffq adLoadCallback = (zzffq)this.primary;
                zzfff dispatcher = (zzfff)this.secondary;
                dispatcher.zzg(throwable);
                dispatcher.zzf(false);
                adLoadCallback.zza(dispatcher);
                return;
            }
        }
    }

    /**
     * Always returns null; there is no JSON to supply.
     */
    @Override
    public JSONObject zza() {
        return null;
    }

    /**
     * Always returns null, like zza().
     */
    @Override
    public JSONObject zzb() {
        return null;
    }
}
