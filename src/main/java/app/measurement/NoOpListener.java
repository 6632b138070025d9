/*
 * Holds one shared EventListener instance, exposed as INSTANCE, whose handler returns no value.
 */
package app.measurement;

import event.Event;
import event.EventListener;

import java.util.Objects;

public final class NoOpListener implements EventListener {
  public static final NoOpListener INSTANCE = new NoOpListener();

  // Always ends with a NullPointerException.
  @Override
  public final void onEvent(Event event) {
    // A null event fails at this check, before the unconditional failures below run.
    Objects.requireNonNull(event);
    Objects.requireNonNull(null);
    throw null;
  }
}
