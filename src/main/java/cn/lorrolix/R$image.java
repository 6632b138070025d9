/*
 * Groups empty nested marker classes under R$image, one per image set; none of them declares
 * members.
 */
package cn.lorrolix;

public final class R$image {
  public static final class roomCommon {}

  public static final class roomA {}

  public static final class menu {}

  public static final class map {}

  public static final class leaderboard {}

  /**
   * The underscore is needed because interface is a reserved Java keyword and cannot name a class.
   */
  public static final class _interface {}

  public static final class help {}

  public static final class game {}

  public static final class element {}

  public static final class dress {}

  public static final class core {}

  public static final class common {}

  public static final class animation {}
}
