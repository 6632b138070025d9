/*
 * Bundles unrelated callbacks into one class. The kind code fixed by each constructor decides what
 * the two untyped slots, primary and secondary, hold, and most methods cast those slots to the
 * types they need, so a method only works on an instance built by its matching constructor. Kind 4
 * is a Box2D contact listener that snaps moving board elements into the grid and starts match
 * handling. Kind 5 runs a chain of callbacks, one per dispatchNext call, kind 22 wraps a
 * cross-process file lock from acquireCrossProcessLock until releaseLock, and kind 8 scans stream
 * bytes for timestamps to answer seeks.
 */
package app.screenui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.common.PackageVerificationResult;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.i2_2;
import com.google.android.gms.internal.ads.j2_2;
import com.google.android.gms.internal.ads.j6_2;
import com.google.android.gms.internal.ads.n9;
import com.google.android.gms.internal.ads.q9;
import com.google.android.gms.internal.ads.wq;
import com.google.android.gms.internal.ads.zzaae;
import com.google.android.gms.internal.ads.zzaap;
import com.google.android.gms.internal.ads.zzbii;
import com.google.android.gms.internal.ads.zzboe;
import com.google.android.gms.internal.ads.zzbpj;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzcfb;
import com.google.android.gms.internal.ads.zzcrm;
import com.google.android.gms.internal.ads.zzcrn;
import com.google.android.gms.internal.ads.zzcro;
import com.google.android.gms.internal.ads.zzcrp;
import com.google.android.gms.internal.ads.zzcrt;
import com.google.android.gms.internal.ads.zzdgx;
import com.google.android.gms.internal.ads.zzdsn;
import com.google.android.gms.internal.ads.zzdtt;
import com.google.android.gms.internal.ads.zzerw;
import com.google.android.gms.internal.ads.zzerx;
import com.google.android.gms.internal.ads.zzetd;
import com.google.android.gms.internal.ads.zzezf;
import com.google.android.gms.internal.ads.zzezi;
import com.google.android.gms.internal.ads.zzfch;
import com.google.android.gms.internal.ads.zzfci;
import com.google.android.gms.internal.ads.zzfd;
import com.google.android.gms.internal.ads.zzfl;
import com.google.android.gms.internal.ads.zzfn;
import com.google.android.gms.internal.ads.zzfvn;
import com.google.android.gms.internal.ads.zzfvr;
import com.google.android.gms.internal.ads.zzfwb;
import com.google.android.gms.internal.ads.zzgvw;
import com.google.android.gms.internal.ads.zzhl;
import com.google.android.gms.internal.ads.zzzy;
import com.google.android.gms.internal.ads.zzzz;
import com.google.android.gms.internal.drive.zzbi;
import com.google.android.gms.internal.drive.zzfh;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.AdWrapper;
import app.board.CollisionPoint;
import app.board.ElementPosition;
import app.sort.PrioritizedCallback;
import app.booster.control.Dispatcher;
import app.match.ElementMatchHandler;
import drive.DriveRequest;
import drive.Releasable;
import app.game.elements.Board;
import app.game.elements.Element;
import app.game.elements.RemoveTileRunnable;
import app.level.BoardView;
import ads.AdListener;
import provider.SynchronizedMapHolder;
import v4.Logger;

public class TaskHolder implements ContactListener, zzzz, MediationAdLoadCallback, zzerw, zzfvn, Releasable, AdListener, zzgy {
    /**
     * Fixed at construction. zzb(Object) and zza(Throwable) have cases only for 11 to 15, so kind
     * 16 and every other code run their default branch, which treats secondary as a queue.
     */
    public final int kind;
    /**
     * What the slots hold depends on the constructor: a file channel and lock for kind 22, a board
     * view and game state for kind 4, a pending callback list for kind 5. bindViews overwrites
     * both slots with actors it finds.
     */
    public Object primary;
    public Object secondary;

    /**
     * Kind 9: the ad load callback and the adapter that onFailure and onSuccess report to.
     */
    public TaskHolder(zzbpj callback, zzboe adapter) {
        this.kind = 9;
        primary = callback;
        secondary = adapter;
    }

    /**
     * Opens or creates fileName under the app's files directory in read-write mode, then blocks in
     * FileChannel.lock() until it gets an exclusive lock on the whole file. On success it returns
     * a kind-22 holder, and releaseLock must later free it. On IOException, Error or
     * OverlappingFileLockException (thrown when this JVM already holds an overlapping lock) it
     * logs, undoes the partial steps and returns null, so callers must check for null.
     */
    public static TaskHolder acquireCrossProcessLock(Context context, String fileName) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            fileChannel = new RandomAccessFile(new File(context.getFilesDir(), fileName), "rw").getChannel();
            fileLock = fileChannel.lock();
            return new TaskHolder(fileChannel, fileLock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // fileLock is non-null only if lock() returned, so a failure while opening leaves
            // nothing to release and only the channel may need closing. Errors during this cleanup
            // are ignored.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e3) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e4) {
                }
            }
            return null;
        }
    }

    /**
     * Kind 19: hands the opened contents, wrapped from contents.c, to the callback. It then
     * cancels the open-file callback registered under the request's listener token, so that
     * registration ends once the contents are delivered.
     */
    @Override
    public void handleContents(Object obj) {
        DriveRequest driveRequest = (DriveRequest) primary;
        zzfh contents = (zzfh) secondary;
        OpenFileCallback callback = (OpenFileCallback) obj;
        callback.onContents(new zzbi(contents.c));
        driveRequest.resourceClient.cancelOpenFileCallback(driveRequest.listenerToken);
    }

    /**
     * Kind 20: passes the stored name and the value to the scope's zze, then returns the same
     * scope so calls can chain.
     */
    @Override
    public zzg apply(zzap value) {
        ((zzg) primary).zze((String) secondary, value);
        return (zzg) primary;
    }

    /**
     * Kind 4: secondary is the board view's gameState, used here as a Board. The cleared flag is
     * set on every contact start and reset by endContact, so it reflects the latest event, not a
     * count of open contacts.
     */
    @Override // com.badlogic.gdx.physics.box2d.ContactListener
    public void beginContact(Contact contact) {
        ((Board) secondary).cleared = true;

        Body bodyA = contact.getFixtureA().getBody();
        Body bodyB = contact.getFixtureB().getBody();

        // User data is either a string tag ("walls", "top", "ground") or an Element. The tests run
        // in a fixed order: A walls, B walls, A top, B top, A ground, B ground, and only then the
        // element-on-element case. Contacts where either body has no user data are ignored.
        if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
            if (bodyA.getUserData().equals("walls")) {
                Element elementA = (Element) bodyB.getUserData();
                if (elementA != null) {
                    // Hitting a wall mirrors only the horizontal part of the element's
                    // lastPosition, e.g. (3, 5) becomes (-3, 5).
                    if (elementA.lastPosition != null) {
                        elementA.lastPosition.set(-elementA.lastPosition.x, elementA.lastPosition.y);
                    }
                }

            } else if (bodyB.getUserData().equals("walls")) {
                Element elementA = (Element) bodyA.getUserData();
                if (elementA != null) {

                    if (elementA.lastPosition != null) {
                        elementA.lastPosition.set(-elementA.lastPosition.x, elementA.lastPosition.y);
                    }
                }

            } else if (bodyA.getUserData().equals("top")) {
                Element elementA = (Element) bodyB.getUserData();
                placeOnGrid(elementA);
            } else if (bodyB.getUserData().equals("top")) {
                Element elementB = (Element) bodyA.getUserData();
                placeOnGrid(elementB);
            } else if (bodyA.getUserData().equals("ground")) {
                Element elementA = (Element) bodyB.getUserData();
                BoardView boardView = (BoardView) primary;
                ElementMatchHandler simpleBoardController = boardView.boardController;
                simpleBoardController.board.ready = true;

                simpleBoardController.board.pivotElement = elementA;
            } else if (bodyB.getUserData().equals("ground")) {
                Element elementB = (Element) bodyA.getUserData();

                BoardView boardView = (BoardView) primary;
                ElementMatchHandler simpleBoardController = boardView.boardController;
                simpleBoardController.board.ready = true;
                simpleBoardController.board.pivotElement = elementB;
            } else {
                Element elementA = (Element) bodyA.getUserData();
                Element elementB = (Element) bodyB.getUserData();


                // Two static elements touching do nothing; the work runs only when at least one of
                // them is moving.
                if (elementA.dynamic || elementB.dynamic) {

                    BoardView boardView = (BoardView) primary;
                    ElementMatchHandler simpleBoardController = boardView.boardController;
                    simpleBoardController.board.ready = true;


                    // If both are dynamic, A is taken as the moving element and B as the one it
                    // hit.
                    Element dy = null, staticEle = null;
                    if (elementA.dynamic) {
                        dy = elementA;
                        staticEle = elementB;
                    } else if (elementB.dynamic) { //判断其中一个是动态元素
                        dy = elementB;
                        staticEle = elementA;
                    }
                    // a special element that was hit is popped instead of the moving one being attached
                    if (staticEle.isSpecial()){
                        // A special element is popped and scored, its state resolved, its grid
                        // cell cleared if it became activated, and its removal scheduled after
                        // getDelay(). Its body joins board.bodies for later recycling. The early
                        // return skips the attach steps, so the moving element keeps its velocity
                        // and dynamic flag.
                        staticEle.popped = true;

                        staticEle.resetAndScore();

                        staticEle.resolveState();
                        if (staticEle.activated){
                            staticEle.grid.setElement(staticEle.column, staticEle.row, null);
                        }
                        staticEle.addAction(Actions.delay(staticEle.getDelay(), Actions.run(new RemoveTileRunnable(staticEle))));
                        if (staticEle.physicsBody != null) {
                            simpleBoardController.board.bodies.add(staticEle.physicsBody);
                            //bodies加入回收
                        }

                        return;
                    }

                    // The moving element is stopped and marked static before it is placed. After
                    // this, its contacts with other static elements fall into the ignored case.
                    dy.physicsBody.setLinearVelocity(0, 0);
                    dy.dynamic = false;

                    Dispatcher dispatcher = simpleBoardController.view.scroller;

                    // resolveSoapTarget gives the grid cell (posX, posY) and the stage point (x,
                    // y) next to staticEle. A null result is logged, and the element then becomes
                    // pivotElement instead of being placed.
                    ElementPosition elementPosition = dispatcher.resolveSoapTarget(dy, staticEle);
                    Element addedElement = null;
                    if (elementPosition == null) {
                        Logger.d("这里不应该为空的,staticEle=" + staticEle);
                    } else {
                        dy.column = elementPosition.posX;
                        dy.row = elementPosition.posY;
                        dy.setPosition(elementPosition.x, elementPosition.y, Align.center);
                        dy.physicsBody.getPosition().scl(80.0F);
                        // Whatever already sits in the target cell is removed from the stage, and
                        // its body is queued for recycling. dy is then added to the board view and
                        // recorded in the grid, so the cell ends up holding only dy.
                        Element bubble1 = ((Board) dispatcher.secondary).getElement(dy.column, dy.row);
                        if (bubble1 != null) {
                            bubble1.remove();
                            if (bubble1.physicsBody != null) {
                                ((Board) dispatcher.secondary).bodies.add(bubble1.physicsBody);//移除占位得
                            }
                        }
                        ((BoardView) dispatcher.primary).board.addElement(dy);
                        ((Board) dispatcher.secondary).setElement(dy.column, dy.row, dy);

                        addedElement = dy;
                    }

                    // The aim display is hidden before match handling runs on the newly placed
                    // element.
                    if (addedElement != null) {
                        simpleBoardController.view.context.levelView.hideTrail();
                        simpleBoardController.handleMatch(addedElement, staticEle);
                    } else {
                        // With no target cell, the element is recorded as pivot, as on a ground
                        // contact, and match handling does not start.
                        simpleBoardController.board.pivotElement = dy;
                    }
                }

            }

        }
    }

    /**
     * Stops an element that reached the top and, unless the stack is too high, snaps it into row 0
     * at the nearest column. It then either starts match handling or leaves the element as pivot.
     */
    public void placeOnGrid(Element elemetA) {

        BoardView boardView = (BoardView) primary;
        ElementMatchHandler simpleBoardController = boardView.boardController;
        simpleBoardController.board.ready = true;
        elemetA.physicsBody.setLinearVelocity(0, 0);
        elemetA.dynamic = false;

        Element addedElement = null;
        Dispatcher dispatcher = simpleBoardController.view.scroller;
        // The board counts as full once getMaxHeight() reaches Board.row1Y plus half a 65-unit
        // cell. In that case nothing is placed and the element becomes pivotElement.
        if (dispatcher.getMaxHeight() >= Board.row1Y + 32.5F) {
            addedElement = null; //无法再放
        } else {
            // The element's own origin (0, 0) is converted to stage and then to board-local
            // coordinates, so the column math works in board space.
            Vector2 stageCoordinates = StageCoordinates.toStageCoordinates(0.0F, 0.0F, elemetA);
            Vector2 coordinate = ((BoardView) dispatcher.primary).board.stageToLocalCoordinates(stageCoordinates);

            // snap to the nearest column
            int column = (int) (coordinate.x / 65.0F);
            // Rounds to the nearest column. For x = 100: 100 / 65 gives 1, remainder 35 > 32.5, so
            // column 2. For x = 90: remainder 25, so column 1. A remainder of exactly 32.5 stays
            // in the lower column.
            if (coordinate.x % 65.0F > 32.5F) {
                column += 1;
            }
            elemetA.column = column;
            elemetA.row = 0;


            // x is the snapped column times 65 and y comes from the dispatcher's max row height.
            // remove() detaches the element from its current parent before addElement puts it on
            // the board.
            elemetA.setPosition(column * 65.0F, dispatcher.getMaxRowHeight());
            elemetA.remove();
            //加入到记录数组
            ((Board) dispatcher.secondary).setElement(elemetA.column, elemetA.row, elemetA);
            addedElement = elemetA;
            ((BoardView) dispatcher.primary).board.addElement(addedElement);

        }


        //匹配踢爆
        if (addedElement != null) {
            simpleBoardController.view.context.levelView.hideTrail();//告诉game游戏中有 盘上有变行为了
            // No element was hit here, so handleMatch gets null as its second argument.
            simpleBoardController.handleMatch(addedElement, null);
        } else {
            simpleBoardController.board.pivotElement = elemetA;
        }
    }


    /**
     * Kind 5: secondary holds the final callback, and when it is null the event is dropped.
     * Passing this lets the callback continue the chain through dispatchNext.
     */
    public void dispatchEvent(Map<String, Object> map) {
        PrioritizedCallback prioritizedCallback = (PrioritizedCallback) secondary;
        if (prioritizedCallback != null) {
            prioritizedCallback.execute(map, this);
        }
    }

    /**
     * Callbacks in primary run first-in first-out, and each call removes and runs only one. With
     * [a, b] queued, and each calling dispatchNext in turn, the order is a, b, then the final
     * callback in secondary. The chain advances only when a callback calls dispatchNext again.
     */
    public void dispatchNext(Map<String, Object> map) {
        if (((List) primary).size() > 0)
            ((PrioritizedCallback) ((List) primary).remove(0)).execute(map, this); //获取第一个元素 并移除它
        else
            dispatchEvent(map);
    }

    /**
     * Resets the flag that beginContact sets, whichever contact ended.
     */
    @Override
    public void endContact(Contact contact) {
        ((Board) secondary).cleared = false;
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {

    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {

    }

    /**
     * Kind 1 finds a number label and an image, kind 0 a close button and a description label, and
     * kind 2 and any other code a content group and a close button. It overwrites whatever the
     * slots held, and a missing name leaves that slot null.
     */
    public void bindViews(Group group) {
        switch (this.kind) {
            case 1:
                this.secondary = (Label) group.findActor("numLabel");
                this.primary = (Image) group.findActor("img");
                return;
            case 2:
            default:
                this.secondary = (Group) group.findActor("contentGroup");
                this.primary = (ImageButton) group.findActor("close");
                return;
            case 0:
                this.primary = (ImageButton) group.findActor("close");
                this.secondary = (Label) group.findActor("descLabel");
                return;
        }
    }

    /**
     * Kind 22: releases the lock, then closes the channel. Both share one try, so an IOException
     * from release skips the close; the error is logged and not rethrown.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Kind 21: forwards the event to the interceptor. A RemoteException is logged through the
     * service's core when that core is not null, and is never rethrown.
     */
    @Override
    public void interceptEvent(String origin, String name, Bundle bundle, long timestamp) {
        try {
            ((zzci) primary).zze(origin, name, bundle, timestamp);
        } catch (RemoteException e) {
            zzfy measurementCore = ((AppMeasurementDynamiteService) secondary).c;
            if (measurementCore != null) {
                measurementCore.zzay().zzk().zzb("Event interceptor threw exception", e);
            }
        }
    }


    /**
     * Kind 9: passes the error's zza() value to the callback's zzf. A RemoteException is logged
     * and swallowed.
     */
    @Override
    public void onFailure(AdError adError) {
        try {
            ((zzbpj) primary).zzf(adError.zza());
        } catch (RemoteException e) {
            zzbzt.zzh("", e);
        }
    }


    /**
     * Kind 9: a null ad reports a failure message through zze and returns null. Otherwise it
     * passes the wrapped banner view to zzg and returns a new j6_2 built on the adapter. Remote
     * errors in either path are only logged.
     */
    @Override
    public Object onSuccess(Object obj) {
        MediationBannerAd mediationBannerAd = (MediationBannerAd) obj;
        j6_2 bannerAd = null;
        if (mediationBannerAd == null) {
            zzbzt.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbpj) primary).zze("Adapter returned null.");
            } catch (RemoteException e) {
                zzbzt.zzh("", e);
            }
        } else {
            try {
                ((zzbpj) primary).zzg(ObjectWrapper.wrap(mediationBannerAd.getView()));
            } catch (RemoteException e) {
                zzbzt.zzh("", e);
            }
            bannerAd = new j6_2((zzboe) secondary);
        }
        return bannerAd;
    }


    /**
     * Kind 10: primary is set by the constructor, but secondary only by zza(zzetd), so that call
     * must come before this one. secondary and its class are passed to zzgvw.zzc before n9 is
     * built from both.
     */
    @Override
    public zzerx zzb_3() {
        zzgvw.zzc((zzetd) secondary, zzetd.class);
        return new n9((q9) primary, (zzetd) secondary, null);
    }

    public TaskHolder(q9 component) {
        this.kind = 10;
        this.primary = component;
    }
    public TaskHolder(zzcrt loader, zzfvn callback) {
        this.kind = 11;
        this.secondary = loader;
        this.primary = callback;
    }
    /**
     * Kind 12: the fixed string in primary is later passed to the controller's zzt by zzb(Object).
     */
    public TaskHolder(zzdgx controller) {
        this.kind = 12;
        this.secondary = controller;
        this.primary = "Google";
    }
    public TaskHolder(zzdtt tracker, String id) {
        this.kind = 15;
        this.secondary = tracker;
        this.primary = id;
    }
    public TaskHolder(zzezf config, zzezi response) {
        this.kind = 14;
        this.primary = config;
        this.secondary = response;
    }
    /**
     * Kind 16: a queue and one item, used by the default branches of zzb(Object) and
     * zza(Throwable).
     */
    public TaskHolder(zzfci queue, zzfch item) {
        this.kind = 16;
        this.secondary = queue;
        this.primary = item;
    }
    /**
     * Wraps the message in an AdError with code 0 and domain "undefined", then reports it through
     * onFailure(AdError).
     */
    @Override
    public void onFailure(String str) {
        onFailure(new AdError(0, str, "undefined"));
    }

    /**
     * Kind 8: passes zzfn.zzf and 0 to zzD on the same buffer that zza(zzaap, long) refills on
     * each search.
     */
    @Override
    public void zzb() {
        zzfd buffer = (zzfd) secondary;
        buffer.zzD(zzfn.zzf, 0);
    }

    @Override
    public void zzb(Object obj) {
        switch (this.kind) {
            case 11:
                // Kind 11: a null or empty list runs zzcrn on the loader's executor and stops.
                // Otherwise, starting from zzfvr.zzh(null), each item wraps the previous future
                // with a zzcro Throwable handler and then a zzcrp step, so the steps nest in list
                // order. For [f1, f2], f2's step wraps f1's. AdWrapper is attached to the last
                // future.
                zzcrm result = (zzcrm) obj;
                zzcrt loader = (zzcrt) this.secondary;
                List list = result.zza;
                zzfvn callback = (zzfvn) this.primary;
                if (list == null || list.isEmpty()) {
                    loader.a.execute(new zzcrn(callback));
                    return;
                }
                zzfwb future = zzfvr.zzh(null);
                for (zzfwb next : (List<zzfwb>) list) {
                    future = zzfvr.zzm(zzfvr.zzf(future, Throwable.class, new zzcro(callback), loader.a), new zzcrp(loader, callback, next), loader.a);
                }
                zzfvr.zzq(future, new AdWrapper(loader, callback), loader.a);
                return;
            // Kind 12: gives the web view to the controller's h, calls zzt with the stored string
            // and true, then passes TRUE to D.zzd, in that order.
            case 12:
                zzcfb adWebView = (zzcfb) obj;
                ((zzdgx) this.secondary).h.zzS(adWebView);
                ((zzdgx) this.secondary).zzt((String) this.primary, true);
                ((zzdgx) this.secondary).D.zzd(Boolean.TRUE);
                return;
            // Kind 13: calls zzad on the web view with the stored name and handler.
            case 13:
                ((zzcfb) obj).zzad((String) this.primary, (zzbii) this.secondary);
                return;
            // Kind 14: calls zzT on the web view with the stored config and response.
            case 14:
                ((zzcfb) obj).zzT((zzezf) this.primary, (zzezi) this.secondary);
                return;
            // Kind 15: calls zze on the result, then passes the stored id to the tracker's f.zzk.
            case 15:
                ((zzdsn) obj).zze();
                ((zzdtt) this.secondary).f.zzk((String) this.primary);
                return;
            // Kind 16 and any code without a case: under the queue's own monitor, clears d and
            // puts the item back at the front of c. It calls a() only when e equals 1. Locking the
            // queue object orders this with other code that locks the same object.
            default:
                synchronized (this.secondary) {
                    zzfci queue = (zzfci) this.secondary;
                    queue.d = null;
                    queue.c.addFirst((zzfch) this.primary);
                    if (((zzfci) this.secondary).e == 1) {
                        ((zzfci) this.secondary).a();
                    }
                }
                return;
        }
    }
    /**
     * Kind 11 forwards the error to the callback and then calls zzcrt.a on the loader. Kinds 12 to
     * 15 ignore it. The default branch clears the queue's d under its lock but, unlike success,
     * does not put the item back.
     */
    @Override
    public void zza(Throwable th) {
        switch (this.kind) {
            case 11:
                ((zzfvn) this.primary).zza(th);
                zzcrt.a((zzcrt) this.secondary);
                return;
            case 12:
            case 13:
            case 14:
            case 15:
                return;
            default:
                synchronized (this.secondary) {
                    ((zzfci) this.secondary).d = null;
                }
                return;
        }
    }

    public TaskHolder(zzg scope, String name) {
        kind = 20;
        primary = scope;
        secondary = name;
    }

    public TaskHolder(AppMeasurementDynamiteService appMeasurementDynamiteService, zzci interceptor) {
        kind = 21;
        secondary = appMeasurementDynamiteService;
        primary = interceptor;
    }

    public TaskHolder(String packageName, PackageVerificationResult packageVerificationResult) {
        kind = 6;
        this.primary = packageName;
        this.secondary = packageVerificationResult;
    }
    public TaskHolder(String name, zzbii handler) {
        kind = 13;
        primary = name;
        secondary = handler;
    }
    public TaskHolder(UUID uuid, byte[] data) {
        kind = 7;
        this.primary = uuid;
        this.secondary = data;
    }
    public TaskHolder(DriveRequest driveRequest, zzfh contents) {
        kind = 19;
        primary = driveRequest;
        secondary = contents;
    }
    /**
     * Kind 18: keeps the application context rather than the given one, and builds a wq from this
     * holder, the handler and the listener.
     */
    public TaskHolder(Context context, Handler handler, zzhl listener) {
        kind = 18;
        primary = context.getApplicationContext();
        secondary = new wq(this, handler, listener);
    }
    /**
     * Kind 8: a fresh buffer owned by this holder and reused by every zza(zzaap, long) and zzb()
     * call.
     */
    public TaskHolder(zzfl timestampAdjuster) {
        kind = 8;
        primary = timestampAdjuster;
        secondary = new zzfd();
    }
    /**
     * Kind 4: the contact callbacks read both slots, using the view for the board controller and
     * gameState as the Board that carries the cleared flag.
     */
    public TaskHolder(BoardView boardView) {
        this.kind = 4;
        this.primary = boardView;
        this.secondary = boardView.gameState;
    }

    public TaskHolder(FileChannel fileChannel, FileLock fileLock) {
        kind = 22;
        primary = fileChannel;
        secondary = fileLock;
    }


    /**
     * Kind 23: the map is wrapped by Collections.synchronizedMap, so each single call locks the
     * wrapper, while iteration still needs the caller to hold that lock.
     */
    public TaskHolder(SynchronizedMapHolder synchronizedMapHolder) {
        this.kind = 23;
        secondary = Collections.synchronizedMap(new HashMap<>());
        primary = synchronizedMapHolder;
    }

    /**
     * Only kind 5 gets a list, of initial capacity 3, in primary for dispatchNext. Other codes
     * leave both slots null until bindViews or other assignments fill them.
     */
    public TaskHolder(int kindCode) {
        this.kind = kindCode;
        if (kindCode != 5) {
            return;
        }
        primary = new ArrayList<>(3);
    }

    /**
     * Sets secondary and returns this, so the call chains into zzb_3.
     */
    @Override
    public zzerw zza(zzetd params) {
        secondary = params;
        return this;
    }

    /**
     * Only kind 3 prints primary as arrivePoint and secondary as assistPoint; every other kind
     * uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return "CollisionPoints{arrivePoint=" + (CollisionPoint) primary + ", assistPoint=" + (CollisionPoint) secondary + '}';
            default:
                return super.toString();
        }
    }

    /**
     * Kind 8: searches the bytes at the input's current position for timestamped packs and
     * compares them with timeUs. It reads at most 20000 bytes: from position 1,000,000 in input of
     * length 1,010,000 it reads 10,000. Each 4-byte match to 442 has its timestamp read, adjusted
     * through primary, and then the rest of that pack skipped.
     */
    @Override
    public zzzy zza(zzaap input, long timeUs) {
        long startPosition = input.zzf();
        int length = (int) Math.min(20000L, input.zzd() - startPosition);
        ((zzfd) secondary).zzC(length);
        ((zzaae) input).zzm(((zzfd) secondary).zzH(), 0, length, false);
        zzfd buffer = (zzfd) secondary;
        // This value is the marker for "no timestamp", both as returned by j2_2.a and while no
        // pack has been seen yet.
        long lastTimestamp = -9223372036854775807L;
        int lastTimestampOffset = -1;
        int endOffset = -1;
        while (buffer.zza() >= 4) {
            byte[] data = buffer.zzH();
            int position = buffer.zzc();
            if (i2_2.a(data, position) != 442) {
                buffer.zzG(1);
            } else {
                buffer.zzG(4);
                long scrTimestamp = j2_2.a(buffer);
                if (scrTimestamp != -9223372036854775807L) {
                    long adjusted = ((zzfl) primary).zzb(scrTimestamp);
                    // Past the target: with no earlier pack it returns zzd(adjusted,
                    // startPosition), otherwise zze at the last pack's offset. With timeUs
                    // 5,000,000, a pack at 4,700,000 then one at 5,200,000 gives zze at the first
                    // pack's offset.
                    if (adjusted > timeUs) {
                        return lastTimestamp == -9223372036854775807L ? zzzy.zzd(adjusted, startPosition) : zzzy.zze(startPosition + lastTimestampOffset);
                    }
                    // A pack less than 100000 below the target is close enough to return at once.
                    // With timeUs 5,000,000, a pack at 4,950,000 qualifies because 5,050,000 >
                    // 5,000,000.
                    if (100000 + adjusted > timeUs) {
                        return zzzy.zze(startPosition + buffer.zzc());
                    }
                    lastTimestampOffset = buffer.zzc();
                    lastTimestamp = adjusted;

                }
                int limit = buffer.zzd();
                // Every shortfall check below jumps to limit, which ends the outer loop because
                // fewer than 4 bytes remain. The low 3 bits of the byte read after skipping 9 give
                // how many stuffing bytes follow.
                if (buffer.zza() < 10) {
                    buffer.zzF(limit);
                } else {
                    buffer.zzG(9);
                    int stuffingLength = buffer.zzk() & 7;
                    if (buffer.zza() < stuffingLength) {
                        buffer.zzF(limit);
                    } else {
                        buffer.zzG(stuffingLength);
                        if (buffer.zza() < 4) {
                            buffer.zzF(limit);
                        } else {
                            boolean truncated = false;
                            byte[] headerData = buffer.zzH();
                            int headerPosition = buffer.zzc();
                            // A block starting with 443 right after the stuffing has a 2-byte
                            // length and is skipped whole. If that length runs past the buffered
                            // bytes, the PES loop is skipped.
                            if (i2_2.a(headerData, headerPosition) == 443) {
                                buffer.zzG(4);
                                int headerLength = buffer.zzo();
                                if (buffer.zza() < headerLength) {
                                    buffer.zzF(limit);
                                    truncated = true;
                                } else {
                                    buffer.zzG(headerLength);
                                }
                            }
                            // skip the PES packets that follow the pack header
                            while (!truncated) {
                                if (buffer.zza() >= 4) {
                                    byte[] packetData = buffer.zzH();
                                    int packetPosition = buffer.zzc();
                                    int startCode = i2_2.a(packetData, packetPosition);
                                    // A packet qualifies when its first three bytes are 00 00 01
                                    // and its code is neither 442 nor 441. The jump past its
                                    // 2-byte length is capped at limit, so a length longer than
                                    // the buffer ends the scan instead of overrunning.
                                    if (startCode != 442 && startCode != 441 && startCode >>> 8 == 1) {
                                        buffer.zzG(4);
                                        if (buffer.zza() < 2) {
                                            buffer.zzF(limit);
                                            break;
                                        }
                                        int packetLength = buffer.zzo();
                                        buffer.zzF(Math.min(buffer.zzd(), buffer.zzc() + packetLength));
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                // endOffset marks where the last parsed pack ended, and the final result points
                // there.
                endOffset = buffer.zzc();
            }
        }
        // With no target reached, it returns the last timestamp seen and the end of its pack, or
        // zzzy.zza if no timestamp was found at all.
        return lastTimestamp != -9223372036854775807L ? zzzy.zzf(lastTimestamp, startPosition + endOffset) : zzzy.zza;
    }

}
