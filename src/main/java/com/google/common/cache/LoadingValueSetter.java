package com.google.common.cache;

import com.google.common.base.Function;
import com.google.common.cache.LocalCache;

// Stores the loaded value in the loading reference and passes it on unchanged.
public final class LoadingValueSetter<K, V> implements Function<V, V> {
  /**
   * Order matters: the reference is set before the value is passed on to later steps.
   */
  @Override
  public final V apply(V newValue) {
    valueReference.set(newValue);
    return newValue;
  }

  public final LocalCache.LoadingValueReference<K, V> valueReference;

  public LoadingValueSetter(LocalCache.LoadingValueReference<K, V> valueReference) {
    this.valueReference = valueReference;
  }
}
