/*
 * Pairs a status with a wait in milliseconds before the next request, returned by c and b. It is
 * equal to any g_2 whose c and b give the same values.
 */
package app.transport;

import dramerex.x04;

public final class BackendResponse extends g_2 {
   public final g_2.a_2 status;
   public final long nextRequestWaitMillis;

   public BackendResponse(g_2.a_2 status, long nextRequestWaitMillis) {
      this.status = status;
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }

   public g_2.a_2 c() {
      return this.status;
   }

   public long b() {
      return this.nextRequestWaitMillis;
   }

   public String toString() {
      return x04.b(new StringBuilder("BackendResponse{status=").append(this.status).append(", nextRequestWaitMillis="), this.nextRequestWaitMillis, "}");
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof g_2) {
            g_2 that = (g_2)other;
            if (this.status.equals(that.c()) && this.nextRequestWaitMillis == that.b()) {
               return true;
            }
         }

         return false;
      }
   }

   public int hashCode() {
      int statusHash = this.status.hashCode();
      long waitMillis = this.nextRequestWaitMillis;
      // The long wait is folded to an int by XORing its high and low 32 bits, as Long.hashCode
      // does. It is then mixed with the status hash using 1000003.
      return (statusHash ^ 1000003) * 1000003 ^ (int)(waitMillis ^ waitMillis >>> 32);
   }
}
