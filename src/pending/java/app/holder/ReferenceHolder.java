/*
 * Holds one ReferenceResolver fixed at construction; HolderBuilder takes it through setValue and
 * build wraps it in a new holder.
 */
package app.holder;

public final class ReferenceHolder {

  public final ReferenceResolver value;

  public ReferenceHolder(ReferenceResolver referenceResolver) {
    value = referenceResolver;
  }

  /**
   * Starts with an explicit null, so building without setValue gives a null value.
   */
  public static HolderBuilder builder() {
    HolderBuilder holderBuilder = new HolderBuilder();
    holderBuilder.setValue(null);
    return holderBuilder;
  }

  public final static class HolderBuilder {

    public ReferenceResolver value;

    public final ReferenceHolder build() {
      return new ReferenceHolder(value);
    }

    public final void setValue(ReferenceResolver resolver) {
      this.value = resolver;
    }
  }
}
