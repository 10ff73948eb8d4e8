/*
 * Gives the int id of an XML resource, for Android calls that load XML by id.
 */
package com.jaldeza;

public final class R$xml {
   public static final int util_code_provider_paths = 2131886080;

   private R$xml() {
   }
}
