/*
 * Wraps a byte array: get returns that same array, c its length in bytes, d the byte[] class, and
 * b does nothing.
 */
package app.resource;

import ce.e_2;

import e6.u_2;

public final class ByteArrayResource implements u_2<byte[]> {
   public final byte[] data;

   public ByteArrayResource(byte[] bytes) {
      e_2.d(bytes, "Argument must not be null");
      this.data = bytes;
   }

   public byte[] get() {
      return this.data;
   }

   public int c() {
      return this.data.length;
   }

   public Class<byte[]> d() {
      return byte[].class;
   }

   public void b() {
   }
}
