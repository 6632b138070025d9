/*
 * Drives the board's turn pipeline. buildSteps fills the TaskHolder's primary list with step
 * objects, some added only while board.turnCount is below a threshold, and refresh rebuilds that
 * list, sorts it and dispatches the first step. processPending reads what a move left on the board
 * (bodies, row, removed, falling, hint, pivot and swap elements), then either schedules
 * destruction, settles falling elements, or clears pending elements and refreshes.
 * onElementRemoved adds score and refreshes once the board's spawning list empties, so the
 * pipeline restarts after the last removed element reports back.
 */
package app.match;

import app.board.animation.BombStep;
import app.board.animation.BroomTintStep;
import app.board.animation.BubbleProducerSpread;
import app.board.animation.ChainFlyAction;
import app.board.animation.ChainStep;
import app.board.animation.ClearLockedStep;
import app.board.animation.ClearStep;
import app.board.animation.ColorStep;
import app.board.animation.CompositeAction;
import app.board.animation.ConvertToCircleStep;
import app.board.animation.CounterStep;
import app.board.animation.CounterTintStep;
import app.board.animation.ElementFlyAction;
import app.board.animation.ElementSwapAction;
import app.board.animation.ExplodeStep;
import app.board.animation.FlyEffectStep;
import app.board.animation.LinkHighlightAction;
import app.board.animation.MatchClearStep;
import app.board.animation.MoveItemsStep;
import app.board.animation.PlaceNewItemsStep;
import app.board.animation.ProducerFreezeStep;
import app.board.animation.ReshuffleStep;
import app.board.animation.ScoreSumAction;
import app.board.animation.ShuffleStep;
import app.board.animation.SpawnItemsStep;
import app.board.animation.StartStep;
import app.board.animation.SwapStep;
import app.game.elements.Board;
import app.game.elements.Element;
import app.level.BoardView;
import app.level2.LevelTask;
import app.screenui.TaskHolder;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BoardStepRunner {
   public BoardView game;
   public Board board;
   /**
    * The step list lives in steps.primary and is rebuilt from scratch on every refresh.
    */
   public TaskHolder steps;

   public BoardStepRunner(BoardView view) {
      this.steps = new TaskHolder(5);
      this.game = view;
      this.board = view.gameState;
   }

   /**
    * Appends without clearing, so callers must empty the list first, as refresh does. Example: at
    * turnCount 150, ConvertToCircleStep (150 ≥ 35) and LinkHighlightAction (150 ≥ 120) are left
    * out, while the composite's extra children (150 < 170) and ProducerFreezeStep (150 < 210) are
    * kept.
    */
   public void buildSteps() {
      ((List)this.steps.primary).add(new StartStep(this.game));
      ((List)this.steps.primary).add(new SpawnItemsStep(this.game));
      ((List)this.steps.primary).add(new MoveItemsStep(this.game));
      if(this.board.turnCount < 35) {
         ((List)this.steps.primary).add(new ConvertToCircleStep(this.game));
      }

      ((List)this.steps.primary).add(new LevelTask(this.game, 2));
      ((List)this.steps.primary).add(new ChainFlyAction(this.game));
      ((List)this.steps.primary).add(new ChainStep(this.game));
      ((List)this.steps.primary).add(new SwapStep(this.game));
      ((List)this.steps.primary).add(new FlyEffectStep(this.game));
      ((List)this.steps.primary).add(new ExplodeStep(this.game));
      if(this.board.turnCount < 120) {
         ((List)this.steps.primary).add(new LinkHighlightAction(this.game));
      }

      ((List)this.steps.primary).add(new ColorStep(this.game));
      ((List)this.steps.primary).add(new BroomTintStep(this.game));
      ((List)this.steps.primary).add(new MatchClearStep(this.game, 0));
      // ClearStep is always a child; the other five join only below turnCount 170, so from 170 on
      // the composite holds ClearStep alone.
      CompositeAction until170 = new CompositeAction(this.game, 170);
      until170.addChild(new ClearStep(this.game));
      if(this.board.turnCount < 170) {
         until170.addChild(new ClearLockedStep(this.game));
         until170.addChild(new BombStep(this.game));
         until170.addChild(new CounterTintStep(this.game));
         until170.addChild(new CounterStep(this.game));
         until170.addChild(new ScoreSumAction(this.game));
      }

      ((List)this.steps.primary).add(until170);
      if(this.board.turnCount < 210) {
         ((List)this.steps.primary).add(new ProducerFreezeStep(this.game));
      }

      if(this.board.turnCount < 220) {
         ((List)this.steps.primary).add(new BubbleProducerSpread(this.game));
      }

      ((List)this.steps.primary).add(new ElementFlyAction(this.game));
      ((List)this.steps.primary).add(new PlaceNewItemsStep(this.game));
      ((List)this.steps.primary).add(new LevelTask(this.game, 3));
      ((List)this.steps.primary).add(new ShuffleStep(this.game));
      ((List)this.steps.primary).add(new MatchClearStep(this.game, 1));
      if(this.board.turnCount < 380) {
         ((List)this.steps.primary).add(new ElementSwapAction(this.game));
      }

      ((List)this.steps.primary).add(new ReshuffleStep(this.game));
   }

   /**
    * Drops the hint element after resetting its physics position, then destroys the pivot
    * element's body if it has one and removes the element. Each part is skipped when its field is
    * already null.
    */
   public final void clearPending() {
      if(this.board.hintElement != null) {
         this.board.hintElement.resetPhysicsPosition();
         this.board.hintElement = null;
      }

      if(this.board.pivotElement != null) {
         if(this.board.pivotElement.physicsBody != null) {
            this.board.pivotElement.destroyBody2();
         }

         this.board.pivotElement.remove();
         this.board.pivotElement = null;
      }

   }

   /**
    * Clearing before building keeps steps from doubling. Sorting afterwards means the steps' own
    * ordering, not the insertion order in buildSteps, decides which step dispatchNext starts with.
    */
   public void refresh() {
      ((List)this.steps.primary).clear();
      this.buildSteps();
      Collections.sort((List)this.steps.primary);
      this.steps.dispatchNext(null);
   }

   /**
    * Counts only keys whose mapped value is non-null; for example, three points with one mapped to
    * null give 2.
    */
   public int countItems() {
      int count = 0;
      Iterator iterator = this.board.elementsByPoint.keySet().iterator();

      while(iterator.hasNext()) {
         GridPoint2 point = (GridPoint2)iterator.next();
         if(this.board.elementsByPoint.get(point) != null) {
            ++count;
         }
      }

      return count;
   }

   /**
    * The spawning list acts as a countdown. Each removed element is taken off it, and the pipeline
    * restarts when it reaches size 0.
    */
   public void onElementRemoved(Element element) {
      this.game.context.hud.addScore(element.score);
      this.board.spawning.remove(element);
      if(this.board.spawning.size() == 0) {
         this.refresh();
      }

   }

   /**
    * Handles at once what a step has just put on the board (removed, falling): processPending.
    */
   public void refill() {
      this.processPending();
   }

   /**
    * Same as refill: the name the level tasks and the helper step use.
    */
   public void start() {
      this.processPending();
   }

   public void onElementHit(Element element) {}

   public void onElementLanded(Element element) {}

   /**
    * Bodies queued on the board are destroyed through their own world first, then row elements
    * settle with chainIndex 1. After that, exactly one of the removed, falling, hint/pivot or swap
    * branches runs.
    */
   public synchronized void processPending() {
      int i;
      if(this.board.bodies != null && this.board.bodies.size() > 0) {
         Iterator iterator = this.board.bodies.iterator();

         while(iterator.hasNext()) {
            Body b = (Body)iterator.next();
            b.getWorld().destroyBody(b);
         }

         this.board.bodies.clear();
      }

      if(this.board.row != null && this.board.row.size() > 0) {
         for(i = 0; i < this.board.row.size(); ++i) {
            Element element = this.board.row.get(i);
            element.chainIndex = 1;
            element.settle(false);
         }

         this.board.row.clear();
      }

      if(this.board.removed != null && this.board.removed.size() > 0) {
         // spawning gets a copy of the removed list, which onElementRemoved later counts down to
         // trigger refresh.
         this.board.spawning = new ArrayList(this.board.removed);
         // markConnected takes the list's first element as its start, so it relies on the size
         // check above.
         this.markConnected(this.board.removed);

         for(i = 0; i < this.board.removed.size(); ++i) {
            this.board.removed.get(i).scheduleDestroy(true);
         }

         this.clearPending();
         // Set to null rather than emptied, so the next call skips this branch until a new list is
         // assigned.
         this.board.removed = null;
      } else if(this.board.falling != null && this.board.falling.size() > 0) {
         this.board.spawning = new ArrayList(this.board.falling);

         for(i = 0; i < this.board.falling.size(); ++i) {
            Element e = this.board.falling.get(i);
            // Falling elements get chainIndex by list position (0, 1, 2, …), unlike removed
            // elements, which are numbered by neighbour distance.
            e.chainIndex = i;
            e.settle(true);
         }

         this.clearPending();
         this.board.falling = null;
      } else if(this.board.hintElement == null && this.board.pivotElement == null) {
         if(this.board.swapElement != null) {
            this.clearPending();
            this.refresh();
         }
      } else {
         // Reached when a hint or pivot element is set but nothing was removed or is falling.
         this.clearPending();
         this.refresh();
      }

   }

   /**
    * Gives each element a chain index by its neighbour distance from the first element of the list.
    */
   public final void markConnected(List<Element> items) {
      // queue holds elements not yet reached; the seed is taken off it and given index 1.
      ArrayList queue = new ArrayList(items);
      Element current = (Element)queue.remove(0);
      current.chainIndex = 1;
      ArrayList explodingElements = new ArrayList();
      explodingElements.add(current);

      // Breadth-first walk: each dequeued element's neighbour points are matched by column and row
      // against items, and unreached matches get the current index plus one. Example: A (seed) =
      // 1, its neighbour B = 2, and C, a neighbour only of B, = 3. Elements never reached keep
      // their previous chainIndex.
      while(explodingElements.size() > 0) {
         current = (Element)explodingElements.remove(0);
         ArrayList gridPoints = (ArrayList)this.game.scroller.getNeighborPoints(new GridPoint2(current.column, current.row));

         for(int k = 0; k < gridPoints.size(); ++k) {
            int x = ((GridPoint2)gridPoints.get(k)).x;
            int y = ((GridPoint2)gridPoints.get(k)).y;
            Iterator iterator = items.iterator();

            Element match;
            while(true) {
               if(!iterator.hasNext()) {
                  match = null;
                  break;
               }

               Element elm = (Element)iterator.next();
               if(elm.column == x && elm.row == y) {
                  match = elm;
                  break;
               }
            }

            // Requiring the match to still be in queue stops an element from being numbered twice.
            if(match != null && !explodingElements.contains(match) && queue.contains(match)) {
               match.chainIndex = current.chainIndex + 1;
               explodingElements.add(match);
               queue.remove(match);
            }
         }
      }

   }
}
