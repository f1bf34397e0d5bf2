/*
 * Converts values of type T to and from an intermediate element form. It uses the o serializer for
 * writing and the h_2 deserializer for reading when they are present. When either one is missing,
 * that direction goes to a fallback r_2 adapter that d_2 resolves from s_2 and the type token d;
 * the adapter is built on first need and then reused.
 */
package com.bykv.vk.openvk.preload.a.b.a;

import com.bykv.vk.openvk.preload.a.o;
import com.bykv.vk.openvk.preload.a.r_2;
import com.bykv.vk.openvk.preload.a.s_2;

import java.io.IOException;

public final class k_2<T> extends r_2<T> {
   private final o<T> a;
   private final com.bykv.vk.openvk.preload.a.h_2<T> b;
   private com.bykv.vk.openvk.preload.a.d_2 c;
   private final com.bykv.vk.openvk.preload.a.c.a_2<T> d;
   private final s_2 e;
   private r_2<T> f;

   public k_2(o<T> a, com.bykv.vk.openvk.preload.a.h_2<T> b, com.bykv.vk.openvk.preload.a.d_2 c,
         com.bykv.vk.openvk.preload.a.c.a_2<T> d, s_2 e) {
      new a_2();
      this.a = a;
      this.b = b;
      this.c = c;
      this.d = d;
      this.e = e;
   }

   @Override
   public final T a(com.bykv.vk.openvk.preload.a.d.a_2 reader) throws IOException {
      Object element;
      if (this.b == null) {
         return this.b().a(reader);
      } else if ((element = com.bykv.vk.openvk.preload.geckox.h.a_2.a(reader)) instanceof com.bykv.vk.openvk.preload.a.k_2) {
         return null;
      } else {
         com.bykv.vk.openvk.preload.a.h_2<T> deserializer = this.b;
         return deserializer.a(element, this.d.b());
      }
   }

   // Lazily created fallback adapter
   private r_2<T> b() {
      r_2<T> delegate = this.f;
      // c.a(e, d) is asked once the cache is empty, and the result is stored in f so later reads
      // and writes reuse it.
      return delegate != null ? delegate : (this.f = this.c.a(this.e, this.d));
   }

   @Override
   public final void a(com.bykv.vk.openvk.preload.a.d.c_2 writer, T value) throws IOException {
      o<T> serializer = this.a;
      if (serializer == null) {
         this.b().a(writer, value);
      } else if (value == null) {
         writer.h();
      } else {
         com.bykv.vk.openvk.preload.geckox.h.a_2.a(serializer.a(value, this.d.b()), writer);
      }
   }

   public final class a_2 {
      private a_2(byte b) {
      }

      public a_2() {
         this((byte) 0);
      }
   }
}
