/*
 * Groups empty nested marker classes under R$uiCommon, one per common UI area such as map, story,
 * daily task or build; none declares members.
 */
package cn.lorrolix;

public final class R$uiCommon {
  public static final class common_ui {}

  public static final class common_story {}

  public static final class common_map {}

  public static final class common_leaderboard {}

  public static final class common_item_rooma {}

  public static final class common_interface {}

  public static final class common_game {}

  public static final class common_dress {}

  public static final class common_daily_task {}

  public static final class common_daily_checkin {}

  public static final class common_build {}
}
