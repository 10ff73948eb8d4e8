/*
 * A final generic wrapper that stores the given DelegateSource in a public final field.
 */
package unnamed;

public final class DelegatingWrapper<T> extends AbstractDelegatingBase<T> {
  public final DelegateSource<T> delegate;

  public DelegatingWrapper(DelegateSource<T> d) {
    this.delegate = d;
  }
}
