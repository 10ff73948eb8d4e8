package com.jaldeza.platform.middlewareV1;

/**
 * A listener for source changes that the platform proxy can be given; the V1 proxy keeps none
 * (callers register SourceChangeListener through the facade instead).
 */
public interface SourceListener {
}
