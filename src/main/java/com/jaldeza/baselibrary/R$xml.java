/*
 * Holds one int constant in a final, uninstantiable class.
 */
package com.jaldeza.baselibrary;

public final class R$xml {
    public static final int util_code_provider_paths = 2131886080;

    private R$xml() {
    }
}
