package app;

import java.util.Timer;

public class TimerHolder {

  public static TimerHolder instance;

  public TimerHolder() {
    // the timer is started but not kept
    new Timer();
  }

  /**
   * Lazily creates one instance; synchronized so concurrent first calls share it.
   */
  public static synchronized TimerHolder getInstance() {
    if (instance == null) {
      instance = new TimerHolder();
    }
    return instance;
  }

}
