/*
 * Groups empty nested marker classes under R$action, one per action category; the classes declare
 * no fields or methods.
 */
package cn.lorrolix;

public final class R$action {
  public static final class action_screen_menu {}

  public static final class action_screen_game {}

  public static final class action_others {}

  public static final class action_element {}

  public static final class action_dialog {}

  public static final class action_button {}

  public static final class action_build {}

  public static final class action_booster {}
}
