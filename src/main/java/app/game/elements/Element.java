/*
 * Represents one cell of a hex-style board whose odd rows are shifted half a cell, as a scene2d
 * actor that knows its grid coordinates, type, overlay states and an optional Box2D body. An
 * element leaves the board along one of three paths. The first is scheduleDestroy, which runs
 * resolveState after a delay set by chainIndex, then destroyIfActivated, and clears the Board
 * cell. The second is settle, which moves the actor onto the stage and makes it fall under physics
 * or drift away. The third is explodeNow. act keeps the actor on its body (80 pixels per world
 * unit, the inverse of the 0.0125 used when building bodies) and fires timed pops. draw paints an
 * optional trail, then the ElementView, then each overlay in a fixed order. The Board grid, the
 * HUD target counters and the refiller's comboCount are shared with the rest of the level.
 */
package app.game.elements;

import display.ScreenSize;
import effects.TileBomb;
import effects.TileDrop;
import effects.TileEffect;
import effects.TileEffectBase;
import effects.TileEffectCallback;
import effects.TileRocket;
import effects.TileSwap;
import effects.TileTarget;
import app.level.BoardView;
import app.level.LevelHud;
import magic.Magic;
import app.match.BoardStepRunner;
import app.spine.SpineActor;
import app.tile.BubbleTile;
import app.tile.CloneElement;
import app.tile.ColorElement;
import v4.AnimationAssets;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiUtil;
import view.ElementView;

import androidx.appcompat.widget.GameHelpers;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.List;

public class Element extends Actor {
   // --- Instance fields ---
   public int column, row;
   /**
    * Clock for the helper idle animation; draw adds the frame delta to it on every frame in which
    * a helper is drawn.
    */
   public float waitTime;
   public ElementType type;
   public BoardView gameLevel;
   public Board grid;
   public Magic behavior;
   public ElementView view;
   /**
    * Points from the most recent awardScore or afterMatch, shown by showScorePopup.
    */
   public int score;
   /**
    * Multiplier used only when bonusMode is set: awardScore gives comboCount * 1000.
    */
   public int comboCount;
   public boolean bonusMode;
   /**
    * Set by launchPhysics; while set, act pops the element once flyTimeout has passed since a
    * nonzero flyStartTime, or 6000 ms have passed since spawnTime.
    */
   public boolean flying;
   /**
    * While set (and flying is not), act pops the element explodeDelay ms after spawnTime and
    * counts it off the refiller's comboCount.
    */
   public boolean exploding;
   public boolean popped;
   /**
    * Result of resolveState: true means the element itself goes, false means only an overlay took
    * the hit; destroyIfActivated and the delayed cell clear in scheduleDestroy read it.
    */
   public boolean activated;
   public boolean indicated;
   /**
    * Wall-clock milliseconds, stamped in settle just after the body is created; the flight cap and
    * explodeDelay in act are measured from it.
    */
   public long spawnTime = 0L;
   /**
    * Zero means the short flight timeout has not been armed, so act relies only on the 6000 ms
    * cap.
    */
   public long flyStartTime = 0L;
   /**
    * Drawn per instance, in milliseconds, so elements launched together do not all pop on the same
    * frame.
    */
   public long flyTimeout = MathUtils.random(100, 300);
   /**
    * Drawn per instance, in milliseconds (400 to 800), measured from spawnTime by act.
    */
   public long explodeDelay = MathUtils.random(400, 800);
   /**
    * True for bodies in the gravity world; draw paints the trail only when this is set and the
    * element is neither flying nor exploding.
    */
   public boolean dynamic;
   public Body physicsBody;
   public boolean active;
   /**
    * Shared temporary vector. localToStageCoordinates writes into it, so any position taken from
    * it is overwritten by the next method that reuses it.
    */
   public Vector2 scratch = new Vector2();
   public Vector2 storedPosition;

   // --- Element overlays / states ---
   public CoveringState cageOverlay;
   public FrozenElement frozenOverlay;
   public FlyingElement animatedOverlay;
   public MaskElement lockOverlay;
   public LockElement webOverlay;
   public Switch shieldOverlay;
   public WingState largeOverlay;
   public ChameleonState fireworkEffect;
   public FrozenProducer electricEffect;
   public BubbleProducer shieldEffect;
   public CoveringElement chainState;
   public DoubleCovering frameState;
   public HelperElement helperState;
   public ConverterState starEffect;
   /**
    * Position in a cascade; scheduleDestroy delays each step by chainIndex * 0.08 seconds.
    */
   public int chainIndex;
   /**
    * Both trail colours stay white; draw only changes their alpha per segment to fade the tail.
    */
   public Color trailStartColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
   public Color trailEndColor   = new Color(1.0F, 1.0F, 1.0F, 1.0F);
   /**
    * When it holds a BubbleTile, afterMatch shrinks this element into that tile instead of playing
    * the normal explosion.
    */
   public Element pendingTarget;
   /**
    * The shot's flight direction (x sign, cotangent of the angle), set by LevelView.fire; a wall
    * contact mirrors x.
    */
   public Vector2 lastPosition;

   /**
    * At most 10 points, oldest first; draw appends one per frame and returns the oldest to
    * trailPool.
    */
   public Array<TrailPoint> trail = new Array<>();
   public Pool<TrailPoint> trailPool;
   /**
    * Alpha step per trail point: with 10 points the segment at index 9 fades from 0.9 to 1.0, so
    * the newest end is the most opaque and widest.
    */
   public static float TRAIL_STEP = 1.0F / 10;


   /**
    * grid must be assigned before computeGridPosition, which reads grid.sizeY. Example: column 2,
    * row 1 on a board with sizeY 9 starts at (162.5, 394.1).
    */
   public Element(int column, int row, ElementType type, BoardView gameLevel) {
      this.trailPool = new Pool<TrailPoint>() {
         @Override
         public TrailPoint newObject() {
            return new TrailPoint();
         }
      };
      this.column = column;
      this.row = row;
      this.waitTime = 0.0F;
      this.type = type;
      this.gameLevel = gameLevel;
      this.grid = gameLevel.gameState;
      this.setWidth(65.0F);
      this.setHeight(65.0F);
      UiUtil.setupElement(this);
      Vector2 position = this.computeGridPosition();
      this.setPosition(position.x, position.y);
   }

   public void initView() {
      this.view = new ElementView(this);
   }

   /**
    * Wires the behaviour back to this cell and its board so it can act on them; passing null just
    * detaches the current behaviour.
    */
   public void setBehavior(Magic behavior) {
      if(behavior != null) {
         behavior.cell = this;
         behavior.boardView = this.gameLevel;
         behavior.board = this.gameLevel.gameState;
      }

      this.behavior = behavior;
   }

   /**
    * Picks points by case. In bonus mode the points are comboCount * 1000 (combo 3 gives 3000).
    * Otherwise a non-ColorElement, or one carrying any of the checked overlays, gets 100, and a
    * bare ColorElement gets 50. largeOverlay, fireworkEffect, chainState, frameState and
    * starEffect are not in the check, so on their own they leave a ColorElement at 50. The popup
    * and the HUD total both use the chosen value.
    */
   public final void awardScore() {
      if(this.bonusMode) {
         this.score = this.comboCount * 1000;
      } else if(!(this instanceof ColorElement) || this.helperState != null || this.electricEffect != null || this.cageOverlay != null || this.shieldEffect != null || this.frozenOverlay != null || this.animatedOverlay != null || this.shieldOverlay != null || this.webOverlay != null || this.lockOverlay != null) {
         this.score = 100;
      } else {
         this.score = 50;
      }
      this.showScorePopup();
      this.gameLevel.context.hud.addScore(this.score);

   }

   /**
    * Detaches the element from the board and sends it off screen. Any old body is destroyed first
    * so that launchPhysics can attach a fresh one. The actor is moved to the stage before
    * launching because both launch paths work in stage coordinates. Each overlay then reacts, and
    * the Board cell is cleared at once.
    */
   public void settle(boolean notifyRemoved) {
      this.countScoreBonus();
      if(this.physicsBody != null) {
         this.destroyBody2();
      }

      // Must run before the launch below: it converts the current local position while the old
      // parent is still in place.
      this.addToStage();
      // Elements with an animated overlay drift away by actions; all others get a physics body,
      // and spawnTime starts the 6000 ms flight cap in act.
      if(this.animatedOverlay != null) {
         this.launch();
      } else {
         this.launchPhysics();
         this.spawnTime = System.currentTimeMillis();
      }

      if(this.chainState != null) {
         this.triggerLinked();
      }

      if(this.cageOverlay != null) {
         this.cageOverlay.activate();
      }

      if(this.webOverlay != null) {
         this.webOverlay.dropLock();
      }

      if(this.shieldOverlay != null && this.shieldOverlay.startOpen) {
         this.shieldOverlay.clearShield();
      }

      if(this.lockOverlay != null && this.lockOverlay.open) {
         this.lockOverlay.explode();
      }

      if(this.electricEffect != null) {
         this.electricEffect.explode();
      }

      if(this.shieldEffect != null) {
         this.shieldEffect.activate();
      }

      if(this.helperState != null) {
         this.helperState.clearHelper();
      }

      if(this.largeOverlay != null) {
         this.largeOverlay.activate();
      }

      if(this.frameState != null) {
         this.frameState.activate();
      }

      // Cleared immediately, unlike scheduleDestroy, which clears the cell only after a delay and
      // only when activated.
      this.grid.setElement(this.column, this.row, (Element)null);
      // The delayed callback hangs on gameLevel rather than on this actor, so it still runs after
      // this actor is removed from the stage.
      if(notifyRemoved) {
         this.gameLevel.addAction(Actions.delay(0.1F, Actions.run(new Runnable() {
            @Override
            public void run() {
               Element.this.gameLevel.refiller.onElementRemoved(Element.this);
            }
         })));
      }

   }

   /**
    * eleA to eleE each map to their own effect class; every other type falls back to TileDrop.
    */
   public void createEffectForType() {
      if(this.type == ElementType.eleA) {
         this.spawnEffect(TileEffect.class);
      } else if(this.type == ElementType.eleB) {
         this.spawnEffect(TileBomb.class);
      } else if(this.type == ElementType.eleC) {
         this.spawnEffect(TileRocket.class);
      } else if(this.type == ElementType.eleD) {
         this.spawnEffect(TileSwap.class);
      } else if(this.type == ElementType.eleE) {
         this.spawnEffect(TileTarget.class);
      } else {
         this.spawnEffect(TileDrop.class);
      }

   }

   /**
    * Effects come from the libGDX Pools cache, so instances are reused. The effect is centred on
    * this element and added to the same parent, and a TileEffectCallback is set as the listener of
    * what play returns.
    */
   public <T extends TileEffectBase> void spawnEffect(Class<T> effectClass) {
      TileEffectBase effect = (TileEffectBase) Pools.obtain(effectClass);
      this.attachToParent(effect);
      effect.play(effect.target, false).listener = new TileEffectCallback(effect);
   }

   /**
    * The effect must be spawned before remove(), because attachToParent adds it to this element's
    * parent and would find none after removal.
    */
   public void explodeNow() {
      this.popped = true;
      this.flying = false;
      this.awardScore();
      this.createEffectForType();
      this.playGroundSound();
      this.destroyBody2();
      this.remove();
   }

   /**
    * Decides how a hit resolves. A popped element always goes: every overlay fires and afterMatch
    * runs. Otherwise the first of cage, lock or frozen takes the hit alone, activated becomes
    * false and afterMatch is skipped, so the element stays. A closed shield blocks the hit
    * entirely. In every other case activated becomes isRemovable(); a clone therefore reaches
    * afterMatch but is not destroyed.
    */
   public void resolveState() {
      boolean finished = true;
      if(this.popped) {
         this.activated = true;
         if(this.chainState != null) {
            this.triggerLinked();
         }

         if(this.cageOverlay != null) {
            this.cageOverlay.activate();
         }

         if(this.lockOverlay != null) {
            this.lockOverlay.explode();
         }

         if(this.frozenOverlay != null) {
            this.frozenOverlay.explode();
         }

         if(this.webOverlay != null) {
            this.webOverlay.dropLock();
         }

         if(this.animatedOverlay != null) {
            this.animatedOverlay.explode();
         }

         if(this.shieldOverlay != null) {
            this.shieldOverlay.clearShield();
         }

         if(this.electricEffect != null) {
            this.electricEffect.explode();
         }

         if(this.shieldEffect != null) {
            this.shieldEffect.activate();
         }

         if(this.largeOverlay != null) {
            this.largeOverlay.activate();
         }

         if(this.fireworkEffect != null) {
            this.fireworkEffect.board.addAction(Actions.delay(0.1F, Actions.run(new ChameleonAction(this.fireworkEffect))));
         }

         if(this.frameState != null) {
            this.frameState.activate();
         }
      } else if(this.cageOverlay != null) {
         // Only the cage is hit here, even if a lock or frozen layer is also present; later hits
         // strip further layers.
         this.activated = false;
         this.cageOverlay.activate();
         finished = false;
      } else if(this.lockOverlay != null) {
         this.activated = false;
         this.lockOverlay.explode();
         finished = false;
      } else if(this.frozenOverlay != null) {
         this.activated = false;
         this.frozenOverlay.explode();
         finished = false;
      } else if(this.isCovered()) {
         // A closed shield absorbs the hit: no overlay fires, afterMatch is skipped and activated
         // keeps whatever value it already had.
         finished = false;
      } else {
         // CloneElement is the only kind isRemovable excludes, so a clone plays its explosion and
         // score but keeps its cell.
         this.activated = this.isRemovable();
         if(this.activated) {
            if(this.webOverlay != null) {
               this.webOverlay.dropLock();
            }

            if(this.animatedOverlay != null) {
               this.animatedOverlay.explode();
            }

            if(this.shieldOverlay != null && this.shieldOverlay.startOpen) {
               this.shieldOverlay.clearShield();
            }

            if(this.shieldEffect != null) {
               this.shieldEffect.activate();
            }

            if(this.electricEffect != null) {
               this.electricEffect.explode();
            }
         }
      }

      // Only hits that actually resolve play the explosion and score.
      if(finished) {
         this.afterMatch();
      }

   }

   /**
    * Plays the end of a resolved hit.
    */
   public void afterMatch() {
      if(this.pendingTarget != null) {
         // Setting the origin to the target's centre, relative to this element, makes the 1 s
         // shrink to 0.1 and the -360 degree spin close in on the bubble. A pendingTarget that is
         // not a BubbleTile is left set, and neither branch runs.
         if(this.pendingTarget instanceof BubbleTile) {
            SoundPlayer.play("game/sound.blackhole.explode");
            float targetX = this.pendingTarget.getX();
            float targetY = this.pendingTarget.getY();
            this.pendingTarget = null;
            this.setOrigin(targetX - this.getX() + 65.0F / 2, targetY - this.getY() + 65.0F / 2);
            this.addAction(Actions.sequence(new Action[]{Actions.parallel(new Action[]{Actions.scaleTo(0.1F, 0.1F, 1.0F), Actions.rotateBy(-360.0F, 1.0F)})}));
         }
      } else {
         // Normal explosion. The score grows with the board's step count, e.g. stepCount 4 gives
         // (4 - 1) * 10 + 10 = 40, and is shown as a popup only; the HUD total is not changed
         // here.
         this.playExplodeSound();
         this.createEffectForType();
         this.score = (this.grid.stepCount - 1) * 10 + 10;
         this.showScorePopup();
      }

      // A helper overlay whose element really went spawns helperState.state helpers, e.g. state 3
      // gives three.
      if(this.activated && this.helperState != null) {
         SoundPlayer.play("game/sound.helper.create");

         for(int index = 0; index < this.helperState.state; ++index) {
            SpineActor helper = createHelper();
            Vector2 origin = this.gameLevel.cellOriginInStage(this.column, this.row);
            // Each helper starts at the cell centre in stage coordinates, jittered by up to 5
            // pixels on each axis so they do not stack, and is tracked in grid.actors.
            helper.setPosition(origin.x + 65.0F / 2 + (float)MathUtils.random(-5, 5), origin.y + 65.0F / 2 + (float)MathUtils.random(-5, 5));
            this.gameLevel.getStage().addActor(helper);
            this.grid.actors.add(helper);
         }
      }

   }

   /**
    * Requires chainState to be non-null, as every caller checks. A key chain also explodes every
    * chained element in the cells listed for its layer in grid.pointsByType; empty cells and
    * elements without a chain are skipped. The element's own chain explodes last in every case.
    */
   public void triggerLinked() {
      CoveringElement chain = this.chainState;
      if(chain.isKey) {
         List<GridPoint2> linkedCells = this.grid.pointsByType.get(chain.layer);
         if(linkedCells != null) {
            for(GridPoint2 cell : linkedCells) {
               Element linked = this.grid.getElement(cell.x, cell.y);
               if(linked != null) {
                  CoveringElement linkedChain = linked.chainState;
                  if(linkedChain != null) {
                     linkedChain.explode();
                  }
               }
            }
         }
      }

      this.chainState.explode();
   }

   public void resetAndScore() {
      this.indicated = false;
      // getBaseScore is 0 in this class, so only kinds that override it count toward the level
      // target.
      if(this.getBaseScore() > 0) {
         LevelHud hud = this.gameLevel.context.hud;
         ++hud.targetPair.achieved;
         hud.updateTargetProgress();
      }

   }

   /**
    * Runs after resolveState; an element that only lost an overlay stays on the board.
    */
   public void destroyIfActivated() {
      if(this.activated) {
         this.destroyBody2();
         this.remove();
      }

   }

   /**
    * Same target counting as resetAndScore, but driven by getScoreBonus, which defaults to
    * getBaseScore.
    */
   public void countScoreBonus() {
      if(this.getScoreBonus() > 0) {
         LevelHud hud = this.gameLevel.context.hud;
         ++hud.targetPair.achieved;
         hud.updateTargetProgress();
      }

   }

   /**
    * Staggers removal along a cascade. Example with chainIndex 3: resolveState at 0.24 s, the cell
    * clear and refill notice at 0.34 s, and destroyIfActivated at 0.44 s (0.24 plus getDelay's
    * 0.2). The cell is cleared only if resolveState activated the element, so an element that
    * merely lost an overlay keeps its cell.
    */
   public void scheduleDestroy(final boolean notifyRemoved) {
      this.resetAndScore();
      RunnableAction resolveAction = Actions.run(new Runnable() {
         @Override
         public void run() {
            Element.this.resolveState();
         }
      });
      RunnableAction destroyAction = Actions.run(new Runnable() {
         @Override
         public void run() {
            Element.this.destroyIfActivated();
         }
      });
      // Both steps sit in one sequence on this actor, so the destroy delay is counted from when
      // resolveState runs.
      this.addAction(Actions.sequence(new Action[]{Actions.delay((float)this.chainIndex * 0.08F, resolveAction), Actions.delay(this.getDelay(), destroyAction)}));
      // Scheduled on gameLevel so that the board update happens even after destroyIfActivated has
      // removed this actor.
      this.gameLevel.addAction(Actions.delay((float)this.chainIndex * 0.08F + 0.1F, Actions.run(new Runnable() {
         @Override
         public void run() {
            if(Element.this.activated) {
               Element.this.grid.setElement(Element.this.column, Element.this.row, (Element)null);
            }

            if(notifyRemoved) {
               Element.this.reportDestroyed();
            }

         }
      })));
   }

   /**
    * Safe to call repeatedly: the null check plus clearing the field turn later calls into no-ops.
    */
   public void destroyBody2() {
      if(this.physicsBody != null) {
         this.physicsBody.getWorld().destroyBody(this.physicsBody);
         this.physicsBody = null;
      }

   }

   public void reportDestroyed() {
      this.gameLevel.refiller.onElementRemoved(this);
   }

   public boolean isSpecial() {
      return false;
   }

   public boolean isType(ElementType type) {
      return this.getType() == type;
   }

   public boolean isSameType(Element other) {
      return this.getType().equals(other.getType());
   }

   public boolean isMatchable() {
      return false;
   }

   /**
    * A shield that does not start open counts as covering the element; resolveState then leaves it
    * untouched.
    */
   public boolean isCovered() {
      return this.shieldOverlay != null && !this.shieldOverlay.startOpen;
   }

   /**
    * Only CloneElement is excluded; every other kind, including subclasses, counts as removable.
    */
   public boolean isRemovable() {
      return !(this instanceof CloneElement);
   }

   public float getDelay() {
      return 0.2F;
   }

   public ElementType getType() {
      return this.type;
   }

   public int getBaseScore() {
      return 0;
   }

   public int getScoreBonus() {
      return this.getBaseScore();
   }

   public void playExplodeSound() {
      SoundPlayer.play("game/sound.bubble.explode");
   }

   public void playGroundSound() {
      SoundPlayer.play("game/sound.bubble.explode.ground", 1.0F, 400L);
   }

   /**
    * The sound of a hit that leaves the element on the board; silent unless a kind overrides it.
    */
   public void playHitSound() {
   }

   /**
    * True once the element's actor has been removed from its parent; Dispatcher.isCellEmpty treats
    * the cell of such an element as free.
    */
   public boolean isRemoved() {
      return this.getParent() == null;
   }

   public boolean canMergeWith(Element other) {
      return false;
   }

   /**
    * Cage, frozen and lock only: the layers that resolveState strips one per hit.
    */
   public boolean hasAnyOverlay() {
      return this.cageOverlay != null || this.frozenOverlay != null || this.lockOverlay != null;
   }

   public boolean hasSecondaryOverlay() {
      return this.cageOverlay != null || this.lockOverlay != null;
   }

   /**
    * Even and odd rows use different column offsets because odd rows sit half a cell to the right.
    * Example: from row 2, column 3, leftTop is (2, 1); from row 1, column 3, it is (3, 0). Left
    * and right are the same on both row kinds. Any other direction returns null.
    */
   public Element getNeighbor(Direction direction) {
      Board board = this.gameLevel.gameState;
      // Even rows take upper and lower neighbours from column - 1 and column.
      if(this.row % 2 == 0) {
         if(direction == Direction.leftTop) {
            return board.getElement(this.column - 1, this.row - 1);
         }

         if(direction == Direction.rightTop) {
            return board.getElement(this.column, this.row - 1);
         }

         if(direction == Direction.left) {
            return board.getElement(this.column - 1, this.row);
         }

         if(direction == Direction.right) {
            return board.getElement(this.column + 1, this.row);
         }

         if(direction == Direction.leftBottom) {
            return board.getElement(this.column - 1, this.row + 1);
         }

         if(direction == Direction.rightBottom) {
            return board.getElement(this.column, this.row + 1);
         }
      } else {
         // Odd rows take upper and lower neighbours from column and column + 1.
         if(direction == Direction.leftTop) {
            return board.getElement(this.column, this.row - 1);
         }

         if(direction == Direction.rightTop) {
            return board.getElement(this.column + 1, this.row - 1);
         }

         if(direction == Direction.left) {
            return board.getElement(this.column - 1, this.row);
         }

         if(direction == Direction.right) {
            return board.getElement(this.column + 1, this.row);
         }

         if(direction == Direction.leftBottom) {
            return board.getElement(this.column, this.row + 1);
         }

         if(direction == Direction.rightBottom) {
            return board.getElement(this.column + 1, this.row + 1);
         }
      }

      return null;
   }

   public boolean isBlockedByLayer() {
      return this.lockOverlay != null && !this.lockOverlay.open;
   }

   /**
    * Converts grid coordinates into board-local pixels. Row 0 maps to the top, because y counts
    * down from sizeY - 1. Rows are 56.3 pixels apart, less than the 65-pixel cell, so neighbouring
    * rows interlock.
    */
   public Vector2 computeGridPosition() {
      // odd rows are shifted by half a cell
      float rowOffset = this.row % 2 == 1 ? 32.5F : 0.0F;
      float x = (float)this.column * 65.0F + rowOffset;
      float y = (float)(this.grid.sizeY - 1 - this.row) * 56.3F;
      return new Vector2(x, y);
   }

   public void moveBodyBy(float dx, float dy) {
      if(this.physicsBody == null) {
         return;
      }

      // Pixel deltas are scaled by 0.0125 into world units, e.g. dx 40 moves the body 0.5. The
      // angle is reset to 0.
      this.physicsBody.setTransform(dx * 0.0125F + this.physicsBody.getPosition().x, dy * 0.0125F + this.physicsBody.getPosition().y, 0.0F);
   }

   /**
    * Builds a body holding one circular fixture. Dynamic bodies are marked as bullets for
    * continuous collision and may sleep; the rest are static. The element is stored as user data
    * so physics contacts can find it.
    */
   public void createPhysicsBody(World world, float radius, boolean dynamic, boolean isSensor, Vector2 position, float density, float friction, float restitution) {
      this.dynamic = dynamic;
      BodyDef bodyDef = new BodyDef();
      // Vector2.set copies the components, so callers may pass the shared scratch vector and reuse
      // it afterwards.
      bodyDef.position.set(position);
      Body body;
      if(dynamic) {
         bodyDef.type = BodyDef.BodyType.DynamicBody;
         bodyDef.bullet = true;
         bodyDef.allowSleep = true;
         body = world.createBody(bodyDef);
      } else {
         bodyDef.type = BodyDef.BodyType.StaticBody;
         body = world.createBody(bodyDef);
      }

      CircleShape shape = new CircleShape();
      shape.setRadius(radius);
      FixtureDef fixtureDef = new FixtureDef();
      fixtureDef.shape = shape;
      fixtureDef.isSensor = isSensor;
      fixtureDef.density = density;
      fixtureDef.friction = friction;
      fixtureDef.restitution = restitution;
      body.createFixture(fixtureDef);
      body.setUserData(this);
      this.physicsBody = body;
   }

   /**
    * Radius 0.3 world units is 24 pixels at the 80-pixel scale; density 1 and friction 0.
    */
   public void createBody(World world, boolean dynamic, Vector2 position, float restitution) {
      this.createPhysicsBody(world, 0.3F, dynamic, false, position, 1.0F, 0.0F, restitution);
   }

   /**
    * Called after addToStage, so the actor's origin in stage pixels, scaled by 0.0125, places the
    * body in the gravity world under the element's centre.
    */
   public void launchPhysics() {
      this.flying = true;
      Vector2 position = this.localToStageCoordinates(this.scratch.set(this.getOriginX(), this.getOriginY()));
      position.scl(0.0125F);
      this.createBody(this.gameLevel.gravityWorld, true, position, 0.6F);
      // Reuses scratch; createBody has already copied the position. A sideways kick between -0.5
      // and 0.5 and a random spin of 10 to 30 scatter falling elements.
      Vector2 impulse = this.scratch.set(MathUtils.random(-1.0F, 1.0F) * 0.5F, 0.0F);
      this.physicsBody.applyLinearImpulse(impulse, this.physicsBody.getWorldCenter(), true);
      this.physicsBody.applyAngularImpulse((float)MathUtils.random(10, 30), true);
   }

   /**
    * The alternative to physics for elements with an animated overlay. It does not set flying, so
    * the timed pop in act never applies here.
    */
   public void launch() {
      SoundPlayer.play("game/sound.baby.fly");
      this.grid.crossGroup.add(this);
      // Switches the overlay drawn in draw from its idle animation to its flying animation.
      this.animatedOverlay.exploding = true;
      // Drifts up to 50 pixels on each axis over one second.
      SequenceAction drift = Actions.sequence(new Action[]{Actions.moveBy((float)MathUtils.random(-50, 50), (float)MathUtils.random(-50, 50), 1.0F)});
      this.addAction(drift);
   }

   /**
    * Static bodies go into the zero-gravity world with full restitution.
    */
   public void createStaticBody() {
      this.dynamic = false;
      Vector2 position = this.localToStageCoordinates(this.scratch.set(this.getOriginX(), this.getOriginY()));
      position.scl(0.0125F);
      this.createBody(this.gameLevel.zeroGravityWorld, false, position, 1.0F);
   }

   /**
    * Rebuilds an existing body as a static one at the centre of its grid cell: board-local pixels
    * are converted to stage pixels, then to world units. An element with no body is left as is.
    */
   public void resetPhysicsPosition() {
      if(this.physicsBody != null) {
         this.physicsBody.getWorld().destroyBody(this.physicsBody);
         this.dynamic = false;
         Vector2 gridPosition = this.computeGridPosition();
         Vector2 stagePosition = this.gameLevel.board.localToStageCoordinates(this.scratch.set(gridPosition.x + 65.0F / 2, gridPosition.y + 65.0F / 2));
         stagePosition.scl(0.0125F);
         this.createBody(this.gameLevel.zeroGravityWorld, false, stagePosition, 1.0F);
      }

   }

   public void onRemove() {
   }

   /**
    * Each call also bumps grid.collectCount. Type codes found in "ABCDE" pick a type-specific
    * template; others use the generic one. The popup is centred on the element's centre (local
    * 32.5, 32.5) in stage coordinates.
    */
   public void showScorePopup() {
      int points = this.score;
      ++this.grid.collectCount;
      Group popup = GameHelpers.createTemplate("ABCDE".contains(this.getType().code) ? "gameScore" + this.getType().code : "gameScore", Group.class);
      ((Label)popup.findActor("label")).setText("+" + points);
      Vector2 position = this.localToStageCoordinates(new Vector2(32.5F, 32.5F));
      popup.setPosition(position.x, position.y, 1);
      if(this.gameLevel != null && this.gameLevel.getStage() != null) {
         this.gameLevel.getStage().addActor(popup);
      }

      PrefsUtil.playAction(popup, "action_screen_game/GameAddScore");
   }

   /**
    * Align 1 is centre, so the actor is centred on this element; nothing is added when this
    * element has no parent.
    */
   public final void attachToParent(Actor actor) {
      actor.setPosition(this.getX(1), this.getY(1));
      Group parent = this.getParent();
      if(parent != null) {
         parent.addActor(actor);
      }

   }

   /**
    * Converts the current position to stage coordinates before moving to the stage root, so the
    * actor stays where it was on screen.
    */
   public void addToStage() {
      Vector2 position = this.localToStageCoordinates(new Vector2());
      this.setPosition(position.x, position.y);
      this.gameLevel.getStage().addActor(this);
   }

   /**
    * Runs physics sync, the timed pops and off-screen culling. When grid.cleared is set, act
    * returns after the sync, so neither the timers nor the visibility update run.
    */
   @Override
   public void act(float delta) {
      super.act(delta);
      if(this.physicsBody != null) {
         // The body position is in world units; multiplying by 80 converts it back to pixels, and
         // the actor is centred on it. Removed actors are not repositioned.
         if((this.dynamic || this.exploding || this.flying) && this.getParent() != null) {
            Vector2 bodyPosition = this.physicsBody.getPosition();
            float angle = this.physicsBody.getAngle();
            this.setPosition(bodyPosition.x * 80.0F, bodyPosition.y * 80.0F, 1);
            this.setRotation(angle);
         }

         if(this.grid.cleared) {
            return;
         }

         if(this.flying) {
            // Flight ends at the short flyTimeout once flyStartTime is armed, or in any case 6000
            // ms after spawnTime.
            boolean expired = this.flyStartTime > 0L && System.currentTimeMillis() - this.flyStartTime >= this.flyTimeout || System.currentTimeMillis() - this.spawnTime >= 6000L;
            if(expired) {
               this.explodeNow();
            }
         } else if(this.exploding) {
            // Pops explodeDelay ms after spawnTime, then counts down the board's outstanding
            // comboCount; whichever element brings it to zero or below triggers runner.refresh().
            boolean ready = System.currentTimeMillis() - this.spawnTime >= this.explodeDelay;
            if(ready) {
               this.popped = true;
               this.exploding = false;
               this.awardScore();
               this.createEffectForType();
               this.playGroundSound();
               this.destroyBody2();
               this.remove();
               BoardStepRunner runner = this.gameLevel.refiller;
               // The decrement and the check happen together while holding the runner's lock.
               synchronized(runner) {
                  int remaining = --runner.board.comboCount;
                  if(remaining <= 0) {
                     runner.refresh();
                  }
               }
            }
         }
      }

      // hide the element while it is outside the screen
      this.scratch = this.localToStageCoordinates(this.scratch.set(0.0F, 0.0F));
      // Hidden only when fully left of or below the screen, or more than one element size past the
      // right or top edge. Hidden actors are not drawn, so the overlay animations, whose clocks
      // advance in draw, pause while off screen.
      boolean offScreen = this.scratch.x + this.getWidth() < 0.0F || this.scratch.x > this.getWidth() + ScreenSize.width || this.scratch.y > this.getHeight() + ScreenSize.height || this.scratch.y + this.getHeight() < 0.0F;
      if(offScreen) {
         this.setVisible(false);
      } else {
         this.setVisible(true);
      }
   }

   /**
    * Paints the trail, then the base view, then each overlay in turn; later ones cover earlier
    * ones, and the indicator is painted last. Every overlay resets the batch colour to its
    * element's RGB at full alpha before drawing.
    */
   @Override
   public void draw(Batch batch, float parentAlpha) {
      ShapeRenderer shapeRenderer = GameHolder.get().shapeRenderer;
      // fading trail behind a dynamic element that is neither flying nor exploding
      if(this.dynamic && !this.flying && !this.exploding) {
         // The sprite batch must be ended before ShapeRenderer draws and restarted afterwards;
         // blending is enabled so the fading alpha shows.
         batch.end();
         Gdx.gl.glEnable(GL20.GL_BLEND);
         Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
         shapeRenderer.setProjectionMatrix(this.getStage().getCamera().combined);
         shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
         // Each frame adds the element's current centre, with its heading from the previous point.
         // The tenth-oldest point is returned to the pool once there are more than 10.
         TrailPoint point = this.trailPool.obtain();
         if(this.trail.size > 0) {
            TrailPoint last = this.trail.peek();
            float angle = (float)Math.atan2(this.getX(1) - last.x, last.y - this.getY(1));
            point.x = this.getX(1);
            point.y = this.getY(1);
            point.angle = angle;
         } else {
            point.x = this.getX(1);
            point.y = this.getY(1);
         }

         this.trail.add(point);
         if(this.trail.size > 10) {
            this.trailPool.free(this.trail.removeIndex(0));
         }

         // Each pair of points becomes a quad made of two triangles. Its half-width is originX
         // times the alpha, so the trail narrows and fades toward its oldest end.
         TrailPoint previous = this.trail.first();
         for(int index = 0; index < this.trail.size; ++index) {
            TrailPoint current = this.trail.get(index);
            float startAlpha = (float)index * TRAIL_STEP;
            float endAlpha = TRAIL_STEP + startAlpha;
            float startX = (float)(Math.cos(previous.angle) * (double)this.getOriginX() * (double)startAlpha);
            float startY = this.getOriginX() * (float)Math.sin(previous.angle) * startAlpha;
            float endX = this.getOriginX() * (float)Math.cos(current.angle) * endAlpha;
            float endY = this.getOriginX() * (float)Math.sin(current.angle) * endAlpha;
            this.trailStartColor.a = startAlpha;
            this.trailEndColor.a = endAlpha;
            shapeRenderer.triangle(previous.x + startX, previous.y + startY, previous.x - startX, previous.y - startY, current.x + endX, current.y + endY, this.trailStartColor, this.trailStartColor, this.trailEndColor);
            shapeRenderer.triangle(previous.x - startX, previous.y - startY, current.x + endX, current.y + endY, current.x - endX, current.y - endY, this.trailStartColor, this.trailEndColor, this.trailEndColor);
            previous.x = current.x;
            previous.y = current.y;
            previous.angle = current.angle;
         }

         shapeRenderer.end();
         Gdx.gl.glDisable(GL20.GL_BLEND);
         batch.begin();
      }

      Color color = this.getColor();
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
      ElementView elementView = this.view;
      Color viewColor = elementView.element.getColor();
      batch.setColor(viewColor.r, viewColor.g, viewColor.b, viewColor.a * parentAlpha);
      // The element's colour is applied before the view draws the base sprite.
      elementView.drawElement(batch, parentAlpha);

      HelperElement helper = elementView.element.helperState;
      if(helper != null) {
         Color helperColor = helper.element.getColor();
         batch.setColor(helperColor.r, helperColor.g, helperColor.b, 1.0F);
         Animation animation = helper.helperIdleAnimation;
         int state = helper.state;
         // Helper states 2, 3 and 4 each use their own idle animation, loaded on first use; any
         // other state keeps helperIdleAnimation.
         if(state == 2) {
            if(helper.idle2Animation == null) {
               helper.idle2Animation = AnimationAssets.getInstance().getAnimation("animation_element/helperIdle2");
            }
            animation = helper.idle2Animation;
         } else if(state == 3) {
            if(helper.idle3Animation == null) {
               helper.idle3Animation = AnimationAssets.getInstance().getAnimation("animation_element/helperIdle3");
            }
            animation = helper.idle3Animation;
         } else if(state == 4) {
            if(helper.idle4Animation == null) {
               helper.idle4Animation = AnimationAssets.getInstance().getAnimation("animation_element/helperIdle4");
            }
            animation = helper.idle4Animation;
         }

         Element owner = helper.element;
         float time = owner.waitTime;
         // Advances the owner's waitTime by the frame delta and samples the animation in looping
         // mode.
         TextureRegion keyFrame = (TextureRegion)animation.getKeyFrame(owner.waitTime = Gdx.graphics.getDeltaTime() + time, true);
         if(keyFrame != null) {
            batch.draw(keyFrame, helper.element.getX(1) - 32.5F, helper.element.getY(1) - 32.5F, 32.5F, 32.5F, 65.0F, 65.0F, helper.element.getScaleX(), helper.element.getScaleY(), helper.element.getRotation());
         }
      }

      ChameleonState chameleon = elementView.element.fireworkEffect;
      if(chameleon != null) {
         Color chameleonColor = chameleon.element.getColor();
         batch.setColor(chameleonColor.r, chameleonColor.g, chameleonColor.b, 1.0F);
         TextureRegion keyFrame;
         // A playing chameleon runs its animation once, without looping; otherwise its static
         // region is drawn.
         if(chameleon.playing) {
            float time = chameleon.stateTime;
            keyFrame = (TextureRegion)chameleon.animation.getKeyFrame(chameleon.stateTime = Gdx.graphics.getDeltaTime() + time, false);
         } else {
            keyFrame = chameleon.region;
         }

         if(keyFrame != null) {
            batch.draw(keyFrame, chameleon.element.getX(), chameleon.element.getY(), chameleon.element.getOriginX(), chameleon.element.getOriginY(), 65.0F, 65.0F, 1.0F, 1.0F, chameleon.element.getRotation());
         }
      }

      Switch shield = elementView.element.shieldOverlay;
      if(shield != null) {
         shield.draw(batch, parentAlpha);
      }

      MaskElement lock = elementView.element.lockOverlay;
      if(lock != null) {
         lock.draw(batch, parentAlpha);
      }

      FrozenElement frozen = elementView.element.frozenOverlay;
      if(frozen != null) {
         Color frozenColor = frozen.element.getColor();
         batch.setColor(frozenColor.r, frozenColor.g, frozenColor.b, 1.0F);
         TextureRegion region = frozen.frozenRegion;
         if(region != null) {
            batch.draw(region, frozen.element.getX(), frozen.element.getY(), frozen.element.getOriginX(), frozen.element.getOriginY(), 65.0F, 65.0F, frozen.element.getScaleX(), frozen.element.getScaleY(), frozen.element.getRotation());
         }
      }

      LockElement web = elementView.element.webOverlay;
      if(web != null) {
         Color webColor = web.element.getColor();
         batch.setColor(webColor.r, webColor.g, webColor.b, 1.0F);
         TextureRegion region = web.lockRegion;
         if(region != null) {
            batch.draw(region, web.element.getX(), web.element.getY(), web.element.getOriginX(), web.element.getOriginY(), 65.0F, 65.0F, 2.0F, 2.0F, web.element.getRotation());
         }
      }

      DoubleCovering frame = elementView.element.frameState;
      if(frame != null) {
         if(frame.element != null) {
            Color frameColor = frame.element.getColor();
            batch.setColor(frameColor.r, frameColor.g, frameColor.b, 1.0F);
            TextureRegion region;
            // Exactly two layers show the double frame; any other count shows the single frame.
            if(frame.layers == 2) {
               region = frame.doubleRegion;
            } else {
               region = frame.singleRegion;
            }

            if(region != null) {
               batch.draw(region, frame.element.getX(), frame.element.getY(), frame.element.getOriginX(), frame.element.getOriginY(), 65.0F, 65.0F, 1.0F, 1.0F, frame.element.getRotation());
            }
         }
      }

      FlyingElement flyingOverlay = elementView.element.animatedOverlay;
      if(flyingOverlay != null) {
         Color flyingColor = flyingOverlay.element.getColor();
         batch.setColor(flyingColor.r, flyingColor.g, flyingColor.b, 1.0F);
         TextureRegion keyFrame;
         // The flying animation is used while the overlay is exploding, and the idle one
         // otherwise; both loop on the same elapsed clock.
         if(flyingOverlay.exploding) {
            float time = flyingOverlay.elapsed;
            keyFrame = (TextureRegion)flyingOverlay.flyAnimation.getKeyFrame(flyingOverlay.elapsed = Gdx.graphics.getDeltaTime() + time, true);
         } else {
            float time = flyingOverlay.elapsed;
            keyFrame = (TextureRegion)flyingOverlay.idleAnimation.getKeyFrame(flyingOverlay.elapsed = Gdx.graphics.getDeltaTime() + time, true);
         }

         if(keyFrame != null) {
            if(flyingOverlay.exploding) {
               // Align 2 is the top edge. The 83x52 flying sprite rises 20 pixels above the
               // element's top, and the 98x45 idle sprite rises 10 pixels.
               batch.draw(keyFrame, flyingOverlay.element.getX(1) - 41.5F, flyingOverlay.element.getY(2) - 52.0F + 20.0F, 41.5F, 26.0F, 83.0F, 52.0F, 1.0F, 1.0F, flyingOverlay.element.getRotation());
            } else {
               batch.draw(keyFrame, flyingOverlay.element.getX(1) - 49.0F, flyingOverlay.element.getY(2) - 45.0F + 10.0F, 49.0F, 22.5F, 98.0F, 45.0F, 1.0F, 1.0F, flyingOverlay.element.getRotation());
            }
         }
      }

      WingState wing = elementView.element.largeOverlay;
      if(wing != null) {
         Color wingColor = wing.element.getColor();
         batch.setColor(wingColor.r, wingColor.g, wingColor.b, 1.0F);
         TextureRegion keyFrame;
         // A moving wing draws a 105-pixel animated frame; a still wing draws a 70-pixel region,
         // and both are centred on the element.
         if(wing.moving) {
            float time = wing.stateTime;
            keyFrame = (TextureRegion)wing.animation.getKeyFrame(wing.stateTime = Gdx.graphics.getDeltaTime() + time, true);
         } else {
            keyFrame = wing.region;
         }

         if(keyFrame != null) {
            if(wing.moving) {
               batch.draw(keyFrame, wing.element.getX(1) - 52.5F, wing.element.getY(1) - 52.5F, 52.5F, 52.5F, 105.0F, 105.0F, 1.0F, 1.0F, wing.element.getRotation());
            } else {
               batch.draw(keyFrame, wing.element.getX(1) - 35.0F, wing.element.getY(1) - 35.0F, 35.0F, 35.0F, 70.0F, 70.0F, 1.0F, 1.0F, wing.element.getRotation());
            }
         }
      }

      FrozenProducer electric = elementView.element.electricEffect;
      if(electric != null) {
         Color electricColor = electric.element.getColor();
         batch.setColor(electricColor.r, electricColor.g, electricColor.b, 1.0F);
         // The producer actors are repositioned to the element centre every frame before drawing,
         // so they follow the element as it moves.
         electric.producerActor.setPosition(electric.element.getX(1), electric.element.getY(1));
         electric.producerActor.draw(batch, parentAlpha);
      }

      BubbleProducer bubble = elementView.element.shieldEffect;
      if(bubble != null) {
         Color bubbleColor = bubble.element.getColor();
         batch.setColor(bubbleColor.r, bubbleColor.g, bubbleColor.b, 1.0F);
         bubble.producerActor.setPosition(bubble.element.getX(1), bubble.element.getY(1));
         bubble.producerActor.draw(batch, parentAlpha);
      }

      CoveringState cage = elementView.element.cageOverlay;
      if(cage != null) {
         Color cageColor = cage.element.getColor();
         batch.setColor(cageColor.r, cageColor.g, cageColor.b, 1.0F);
         TextureRegion region = cage.region;
         if(region != null) {
            // Cage, chain and star are scaled about the element origin (1.2, 1.15 and 1.1) so they
            // frame the element.
            batch.draw(region, cage.element.getX(), cage.element.getY(), cage.element.getOriginX(), cage.element.getOriginY(), 65.0F, 65.0F, 1.2F, 1.2F, cage.element.getRotation());
         }
      }

      CoveringElement chain = elementView.element.chainState;
      if(chain != null) {
         Color chainColor = chain.element.getColor();
         batch.setColor(chainColor.r, chainColor.g, chainColor.b, 1.0F);
         TextureRegion region = chain.region;
         if(region != null) {
            batch.draw(region, chain.element.getX(), chain.element.getY(), chain.element.getOriginX(), chain.element.getOriginY(), 65.0F, 65.0F, 1.15F, 1.15F, chain.element.getRotation());
         }
      }

      ConverterState star = elementView.element.starEffect;
      if(star != null) {
         Color starColor = star.element.getColor();
         batch.setColor(starColor.r, starColor.g, starColor.b, starColor.a * parentAlpha);
         batch.draw(star.region, star.element.getX(), star.element.getY(), star.element.getOriginX(), star.element.getOriginY(), 65.0F, 65.0F, 1.1F, 1.1F, star.element.getRotation());
      }

      // The indicator region is loaded on first use.
      if(elementView.element.indicated) {
         if(elementView.indicatorRegion == null) {
            elementView.indicatorRegion = UiUtil.getRegion("element/indicator");
         }
         elementView.drawRegion(batch, elementView.indicatorRegion);
      }
   }

   /**
    * A new Spine actor looping its "fly" animation with the "white" skin, as used by afterMatch.
    */
   public static SpineActor createHelper() {
      SpineActor helper = new SpineActor("game/helper", 1.0F);
      helper.setAnimation("fly", true);
      helper.setSkin("white");
      return helper;
   }

   /**
    * The posX and posY labels report column and row.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Element [posX=");
      builder.append(this.column);
      builder.append(", posY=");
      builder.append(this.row);
      builder.append(", elementType=");
      builder.append(this.type);
      builder.append(", dynamic=");
      builder.append(this.dynamic);
      builder.append("]");
      return builder.toString();
   }

   /**
    * One trail sample: a centre position in pixels and a heading in radians. Instances are
    * recycled through trailPool.
    */
   public class TrailPoint {
      public float angle;
      public float x;
      public float y;

      public TrailPoint() {
      }
   }
}
