/*
 * Groups empty nested marker classes under R$string, one per string table.
 */
package cn.lorrolix;

public final class R$string {
  public static final class vstring {}

  public static final class vstory {}

  public static final class vpetsystem {}

  public static final class vguide {}

  public static final class vgame {}

  public static final class vbuild {}
}
