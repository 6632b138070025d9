/*
 * A single object field holds whichever store the constructor picked: a fixed-capacity stack of
 * objects for pop and release, a byte array for setFlag, or a byte buffer for readVarint. Each
 * method casts frames to its own type, so calling it on an instance built for another mode throws
 * ClassCastException. size counts pooled objects in the stack mode and bytes read in the varint
 * mode.
 */
package app.util;

import com.facebook.appevents.FlushResult;
import com.google.android.gms.internal.ads.zzaae;
import com.google.android.gms.internal.ads.zzaap;
import com.google.android.gms.internal.ads.zzfd;

/**
 * Shared holder: depending on the constructor it backs an object pool, a byte flag array
 * or a scratch buffer for reading variable-length integers.
 */
public class ObjectPool<T> {
   public Object frames;
   public int size;

   public ObjectPool(int mode) {
      // Mode 2 allocates the varint buffer; any other mode stores FlushResult.SUCCESS.
      if (mode != 2) {
         this.frames = FlushResult.SUCCESS;
         return;
      }
      this.frames = new zzfd(8);
   }

   public ObjectPool(int capacity, int mode) {
      // Mode 3 gives a byte flag array of the given length; any other mode gives a pool of that
      // capacity, which must be positive.
      if (mode != 3) {
         if (capacity <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
         }
         this.frames = new Object[capacity];
         return;
      }
      this.frames = new byte[capacity];
      this.size = 0;
   }

   @SuppressWarnings("unchecked")
   public T pop() {
      T item;
      int count = this.size;
      if (count > 0) {
         int last = count - 1;
         // Last in, first out; the slot is nulled so the pool keeps no reference to an object it
         // has handed out.
         item = (T) ((Object[]) this.frames)[last];
         ((Object[]) this.frames)[last] = null;
         this.size = count - 1;
      } else {
         item = null;
      }

      return item;
   }

   public boolean release(T instance) {
      int index = 0;
      int count;

      boolean result;
      // Identity scan over the filled slots; releasing an object already pooled throws, and a full
      // pool returns false without storing it.
      while(true) {
         count = this.size;
         if (index >= count) {
            result = false;
            break;
         }

         if (((Object[]) this.frames)[index] == instance) {
            result = true;
            break;
         }

         ++index;
      }

      if (!result) {
         result = false;
         if (count < ((Object[]) this.frames).length) {
            ((Object[]) this.frames)[count] = instance;
            this.size = count + 1;
            result = true;
         }

         return result;
      } else {
         throw new IllegalStateException("Already in the pool!");
      }
   }

   public void setFlag(int index, boolean value) {
      byte[] flags = (byte[]) this.frames;
      byte flag;
      if (value) {
         flag = 1;
      } else {
         flag = 0;
      }

      flags[index] = flag;
   }

   public long readVarint(zzaap input) {
      ((zzaae) input).zzm(((zzfd) this.frames).zzH(), 0, 1, false);
      long value = ((zzfd) this.frames).zzH()[0] & 255;
      if (value != 0) {
         int mask = 128;

         // the position of the first set bit gives the number of extra bytes
         int extraBytes;
         // The first set bit gives the length. Example: a first byte of 0x41 stops at mask 64, so
         // one extra byte is read; clearing that bit leaves 1, and a next byte of 0x02 gives 1·256
         // + 2 = 258.
         for(extraBytes = 0; (value & mask) == 0; ++extraBytes) {
            mask >>= 1;
         }

         value &= ~mask;
         ((zzaae) input).zzm(((zzfd) this.frames).zzH(), 1, extraBytes, false);

         for (int index = 0; index < extraBytes; ++index) {
            value = (value << 8) + (((zzfd) this.frames).zzH()[index + 1] & 255);
         }

         this.size += extraBytes + 1;
         return value;
      } else {
         // A zero first byte returns Long.MIN_VALUE and leaves size unchanged.
         return Long.MIN_VALUE;
      }
   }
}
