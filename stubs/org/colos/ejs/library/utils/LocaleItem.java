// Stand-in for the library's locale item: a locale named as in an applet's "locale" parameter.
package org.colos.ejs.library.utils;

public class LocaleItem {
  private final String name;

  private LocaleItem(String name) { this.name = name; }

  /** The item for a name such as "es", or "_default_" for the default locale. */
  public static LocaleItem getLocaleItem(String name) { return new LocaleItem(name); }

  public String toString() { return name; }
}
