/*
 * Task that runs against a string-keyed map and a TaskHolder, and can be ordered among others.
 */
package app.sort;

import java.util.Map;

import app.screenui.TaskHolder;

public interface PrioritizedCallback extends Comparable<PrioritizedCallback> {

    void execute(Map<String, Object> map, TaskHolder callback);
}
