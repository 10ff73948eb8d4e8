/*
 * Holds one compile-time int constant for an XML resource; it cannot be instantiated.
 */
package com.jaldeza.apm;

public final class R$xml {
    public static final int util_code_provider_paths = 2131886080;

    private R$xml() {
    }
}
