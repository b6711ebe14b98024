/*
 * Wraps a Class as a key that equals and hashes by that class alone, so keys made by of() for one
 * type match.
 */
package app.injection2;

public final class ServiceKey<T> {
   private final Class<T> type;

   private ServiceKey(Class<T> type) {
      this.type = type;
   }

   public static <T> ServiceKey<T> of(Class<T> type) {
      return new ServiceKey<>(type);
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof ServiceKey && this.type.equals(((ServiceKey<?>) other).type);
   }

   @Override
   public int hashCode() {
      return this.type.hashCode();
   }
}
