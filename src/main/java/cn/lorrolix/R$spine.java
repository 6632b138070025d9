/*
 * Groups empty nested marker classes under R$spine, one per spine asset set, with no members.
 */
package cn.lorrolix;

public final class R$spine {
  public static final class roomcommon {}

  public static final class rooma {}

  public static final class menu {}

  public static final class mapa {}

  public static final class help {}

  public static final class game {}

  public static final class dress {}

  public static final class common {}

  public static final class build {}
}
