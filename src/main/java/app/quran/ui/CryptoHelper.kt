/*
 * Gathers unrelated helpers behind one class that implements four interfaces. Method a turns a
 * cb_2 key into an e9_2 record tagged with the Tink KMS AEAD type URL, c parses an e9_2 record of
 * the ChaCha20Poly1305 type, and d gets a javax.crypto Cipher. The companion adds static helpers
 * that share no state: UTF-16 surrogate tests and decoding, a range test on a long, a reader that
 * walks a big-endian table directory to a little-endian table wrapped in MetadataTable, array
 * resizing, stream skipping, a SQLite query, and pass-through accessors. The surrogate decoders
 * check nothing themselves, while isSurrogatePairAt tests the same two positions.
 */
package app.quran.ui

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import codec.Codec

import codeccontext.CodecContext

import com.PriteDex.HomeScreen
import com.google.android.gms.internal.firebase_auth_api.a6_2
import com.google.android.gms.internal.firebase_auth_api.cb_2
import com.google.android.gms.internal.firebase_auth_api.cc_2
import com.google.android.gms.internal.firebase_auth_api.cg_2
import com.google.android.gms.internal.firebase_auth_api.db_2
import com.google.android.gms.internal.firebase_auth_api.e5_2
import com.google.android.gms.internal.firebase_auth_api.e9_2
import com.google.android.gms.internal.firebase_auth_api.fg_2
import com.google.android.gms.internal.firebase_auth_api.h9_2
import com.google.android.gms.internal.firebase_auth_api.km
import com.google.android.gms.internal.firebase_auth_api.m_2
import com.google.android.gms.internal.firebase_auth_api.mk_2
import com.google.android.gms.internal.firebase_auth_api.mm
import com.google.android.gms.internal.firebase_auth_api.qa_2
import com.google.android.gms.internal.firebase_auth_api.u8_2
import com.google.android.gms.internal.firebase_auth_api.w8_2
import com.google.android.gms.internal.firebase_auth_api.wn_2
import com.utils.widgets.WidgetDisplayUtils

import metadata.MetadataTable

import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

class CryptoHelper : wn_2, w8_2, fg_2, cg_2 {

   /**
    * Writes the string at kmsKey.b.a into an mm builder, puts the built mm into a km builder, and
    * uses the built km's bytes as the payload under the KMS AEAD type URL. The variant comes from
    * kmsKey.b.b through db_2.a, and kmsKey.d is passed on as the id requirement, null included. A
    * key that is not a cb_2 fails the cast with ClassCastException, not GeneralSecurityException.
    */
   @Throws(GeneralSecurityException::class)
   override fun a(key: androidx.datastore.preferences.protobuf.n_2): e9_2 {
      val kmsKey: cb_2 = key as cb_2
      val protoKey = km.y()
      val protoKeyFormat = mm.v()
      val keyUri: String = kmsKey.b.a
      protoKeyFormat.g()
      mm.x(protoKeyFormat.c as mm, keyUri)
      val params: mm = protoKeyFormat.e() as mm
      protoKey.g()
      km.x(protoKey.c as km, params)
      val serializedKey = (protoKey.e() as km).a()
      val variant = db_2.a(kmsKey.b.b)
      val idRequirement: Int? = kmsKey.d
      return e9_2.a("type.googleapis.com/google.crypto.tink.KmsAeadKey", serializedKey, h9_2.f, variant, idRequirement)
   }

   override fun b(registry: u8_2) {
   }

   /**
    * Any type URL other than the ChaCha20Poly1305 one throws IllegalArgumentException before
    * parsing starts. Otherwise the bytes in serializedKey.b are parsed and any version other than
    * 0 is rejected. The raw key bytes, the variant from serializedKey.d and the id requirement
    * from serializedKey.e are then combined through qa_2.O.
    */
   @Throws(GeneralSecurityException::class)
   override fun c(serializedKey: e9_2): androidx.datastore.preferences.protobuf.n_2 {
      if (serializedKey.a != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
         throw IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey")
      } else {
         try {
            val protoKey: mk_2 = mk_2.w(serializedKey.b, e5_2.b)
            if (protoKey.v() != 0) {
               throw GeneralSecurityException("Only version 0 keys are accepted")
            } else {
               val variant = cc_2.b(serializedKey.d)
               val keyValue: ByteArray = protoKey.A().w()
               return qa_2.O(
                  variant,
                  com.google.android.gms.internal.firebase_auth_api.n_2(m_2.a(keyValue)),
                  serializedKey.e
               )
            }
         } catch (e: a6_2) {
            // Only an a6_2 raised inside the try is translated here; the new exception has a fixed
            // message and does not keep the caught one as its cause.
            throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
         }
      }
   }

   /**
    * A null provider uses the platform's default provider search, and a given provider is used
    * alone. Cipher.getInstance throws NoSuchAlgorithmException or NoSuchPaddingException for a
    * transformation it cannot supply.
    */
   @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
   override fun d(transformation: String, provider: Provider?): Any {
      return if (provider == null) Cipher.getInstance(transformation) else Cipher.getInstance(transformation, provider)
   }

   companion object {
      /** Combines the surrogate pair at [i] into a code point. */
      @JvmStatic
      public fun codePointAt(i: Int, s: String): Int {
         val high: Int = (s[i].code - 55296) * 1024
         return s[i + 1].code + high + 9216
      }

      /** Combines the surrogate pair at [i] into a code point. */
      @JvmStatic
      public fun codePointAtChars(chars: CharArray, i: Int): Int {
         // Uses the same formula as codePointAt; with i at the last index the array access throws
         // ArrayIndexOutOfBoundsException.
         return (chars[i].code - 55296) * 1024 + chars[i + 1].code + 9216
      }

      @JvmStatic
      public fun getContext(codec: Codec): CodecContext {
         return codec.context
      }

      /**
       * Returns true only for values from -59999 to 0 inclusive: 0 and -1 pass, while -60000 and
       * any positive value fail.
       */
      @JvmStatic
      public fun isRecentOffset(l: Long): Boolean {
         return l <= 0L && l > -60_000L
      }

      /**
       * Checks the bounds before reading any char, so a negative i, an empty string or i at the
       * last index return false instead of throwing. It then requires a high surrogate at i
       * followed by a low surrogate.
       */
      @JvmStatic
      public fun isSurrogatePairAt(i: Int, s: String): Boolean {
         if (i >= 0 && i <= s.length - 2) {
            val high: Char = s[i]
            if (high >= '\ud800' && high <= '\udbff') {
               val low: Char = s[i + 1]
               if (low >= '\udc00' && low <= '\udfff') {
                  return true
               }
            }
         }
         return false
      }

      /**
       * Applies the same bounds and range tests as isSurrogatePairAt to a char array.
       */
      @JvmStatic
      public fun isSurrogatePairAtChars(chars: CharArray, i: Int): Boolean {
         if (i >= 0 && i <= chars.size - 2) {
            val high: Char = chars[i]
            if (high >= '\ud800' && high <= '\udbff') {
               val low: Char = chars[i + 1]
               if (low >= '\udc00' && low <= '\udfff') {
                  return true
               }
            }
         }
         return false
      }

      /**
       * Works on a duplicate, so the caller's buffer keeps its own position and byte order while
       * this copy is moved and switched to little-endian. Throws IOException when the header
       * claims more than 100 tables, when no directory record has the wanted tag, or when no
       * sub-table entry has either accepted tag.
       */
      @JvmStatic
      @Throws(IOException::class)
      public fun readMetadataTable(buffer: MappedByteBuffer): MetadataTable {
         val data: ByteBuffer = buffer.duplicate()
         data.order(ByteOrder.BIG_ENDIAN)
         // Skips 4 bytes before reading the 16-bit table count as unsigned, then skips 6 more
         // bytes, which leaves the position at the first 16-byte directory record.
         data.position(data.position() + 4)
         val tableCount: Int = data.getShort().toInt() and 0xffff
         if (tableCount > 100) {
            throw IOException("Cannot read metadata.")
         }
         data.position(data.position() + 6)

         // Finds the offset of the metadata table in the font's table directory
         var metaOffset: Long = -1L
         var tableIndex = 0
         while (tableIndex < tableCount) {
            // Each record is read as a tag, 4 skipped bytes, an unsigned 32-bit offset and 4 more
            // skipped bytes; only the first record with the matching tag is used.
            val tag: Int = data.getInt()
            data.position(data.position() + 4)
            val offset: Long = data.getInt().toLong() and 0xffffffffL
            data.position(data.position() + 4)
            if (1835365473 == tag) {
               metaOffset = offset
               break
            }
            tableIndex++
         }

         if (metaOffset != -1L) {
            // The table offset is absolute, so the jump is made relative to the current position.
            // Then 12 header bytes are skipped before the unsigned entry count is read.
            val skip: Int = (metaOffset - data.position()).toInt()
            data.position(data.position() + skip)
            data.position(data.position() + 12)
            val entryCount: Long = data.getInt().toLong() and 0xffffffffL
            var entryIndex = 0
            while (entryIndex < entryCount) {
               // Entries are 12 bytes each: a tag, an offset from the table start, and an ignored
               // int. The first entry with either accepted tag is used; any other entry only
               // advances the index, and a count of 0 falls through to the throw.
               val tag: Int = data.getInt()
               val offset: Long = data.getInt().toLong() and 0xffffffffL
               data.getInt()
               if (1164798569 != tag && 1701669481 != tag) {
                  entryIndex++
                  continue
               }

               // The int at the entry start gives the root's distance, and the int stored at the
               // root is subtracted from the root position to find the vtable. Example: entry at
               // 200 with 12 gives root 212; an 8 stored there gives vtableStart 204. These
               // absolute reads leave the buffer position at the entry start.
               data.position((offset + metaOffset).toInt())
               val table = MetadataTable()
               data.order(ByteOrder.LITTLE_ENDIAN)
               val rootOffset: Int = data.getInt(data.position())
               val tablePosition: Int = data.position() + rootOffset
               table.buffer = data
               table.position = tablePosition
               val vtableStart: Int = tablePosition - data.getInt(tablePosition)
               table.vtableStart = vtableStart
               table.vtableSize = table.buffer.getShort(vtableStart)
               return table
            }
         }

         throw IOException("Cannot read metadata.")
      }

      /**
       * When array is shorter than size, returns a new array of the same component type and length
       * size, holding only nulls. When it is longer, sets index size to null and returns the same
       * array; equal length returns it unchanged. Example: size 3 with a 5-element array nulls
       * index 3.
       */
      @JvmStatic
      public fun resizeArray(size: Int, array: Array<Any?>): Array<Any?> {
         if (array.size < size) {
            @Suppress("UNCHECKED_CAST")
            return java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
         }
         if (array.size > size) {
            array[size] = null
         }
         return array
      }

      /**
       * Loops until count bytes are skipped or skip returns 0 or less; in that case it returns
       * quietly with bytes left over. Example: count 10 with a first skip of 4 asks for 6 next. A
       * count of 0 or less skips nothing.
       */
      @JvmStatic
      public fun skipFully(stream: InputStream, count: Int) {
         var remaining: Int = count

         while (remaining > 0) {
            val requested: Long = remaining.toLong()
            val skipped: Long = stream.skip(requested)
            if (skipped <= 0L) {
               break
            }

            remaining = (requested - skipped).toInt()
         }
      }

      /**
       * whereClause is put into the SQL text as is and compared with the string '0'. Returns the
       * distinct sura values as strings, or an empty set when no row matches. The cursor is closed
       * in finally even if reading throws.
       */
      @JvmStatic
      public fun queryUnmarkedSuras(db: SQLiteDatabase, whereClause: String): HashSet<String> {
         val suras = HashSet<String>()
         val cursor: Cursor = db.rawQuery("SELECT DISTINCT sura FROM tbl_quranText WHERE " + whereClause + " = '0'", null)
         try {
            while (cursor.moveToNext()) {
               suras.add(cursor.getString(0))
            }
         } finally {
            cursor.close()
         }
         return suras
      }

      @JvmStatic
      public fun getWidgetText(activity: HomeScreen, timeDiff: Long): String {
         return WidgetDisplayUtils.getCountdownText(activity, timeDiff)
      }
   }
}
