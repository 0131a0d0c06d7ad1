/*
 * Two send modes with cached entries. Unlike the neighbouring enums, it declares no serializer.
 */
package app.conversation.model;

import kotlin.enums.EnumEntries;

public enum SendMode {
   NEW,
   REPEAT;

   private static final EnumEntries<SendMode> ENTRIES = Hh.b.j(values());

   public static EnumEntries<SendMode> getEntries() {
      return ENTRIES;
   }
}
