/*
 * Holds the settings of one preloadable item that can be served from one of two c_2 sources: the
 * primary TEb or the second GbB. HS() picks the source. TEb(), HRx(), ePJ(), et() and vY() each
 * call HS() and read the matching field of the chosen source, falling back to 0, null or a fixed
 * boolean when that source is null. HS() reads the global PreloadConfig.mode on every call, so the
 * chosen source can change between calls. The object also carries a string-keyed map and a JSON
 * object of extra options.
 */
package com.bykv.vk.openvk.YL.YL.YL.PoC;

import android.text.TextUtils;

import config.PreloadConfig;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class a_2 implements Serializable {
   private String vY;
   private long HRx;
   public String yJi;
   private String fU;
   private String ePJ;
   private c_2 TEb;
   private c_2 GbB;
   private int sLA = 204800;
   private int tQ = 0;
   private int et = 0;
   protected float YL = -1.0F;
   private int GLz;
   private int UB = 0;
   private boolean nO;
   private boolean ZN;
   private int gTj = 0;
   private int BTI = 10000;
   private int JcE = 10000;
   private int xy = 10000;
   private int BCP = 0;
   private int Og;
   public int XM = 1;
   private int HS;
   private boolean Lt;
   public int PoC;
   /**
    * Read and written under the instance lock by XM(String) and YL(String, Object).
    */
   public final HashMap<String, Object> Ia = new HashMap();
   /**
    * Never replaced after construction. PoC() hands out this same object for callers to fill, and
    * Ia() reads its pitaya_cache_size entry, giving 0 when it is absent.
    */
   private JSONObject Hz = new JSONObject();

   public a_2(String fU, c_2 TEb, c_2 GbB, int UB, int gTj) {
      this.fU = fU;
      this.TEb = TEb;
      this.GbB = GbB;
      this.UB = UB;
      this.gTj = gTj;
   }

   public boolean GbB() {
      return this.Lt;
   }

   public int Ia() {
      return this.Hz.optInt("pitaya_cache_size", 0);
   }

   public JSONObject PoC() {
      return this.Hz;
   }

   public int TEb() {
      // HS() returns true only when GbB is non-null, so only the primary branch needs a null
      // check.
      if (this.HS()) {
         return this.GbB.a();
      } else {
         return this.TEb != null ? this.TEb.a() : 0;
      }
   }

   public String XM() {
      return this.fU;
   }

   public void YL(int i) {
      this.Og = i;
   }

   public int fU() {
      return this.HS;
   }

   public boolean yJi() {
      return this.Og == 2;
   }

   public void GbB(int xy) {
      this.xy = xy;
   }

   public void Ia(String yJi) {
      this.yJi = yJi;
   }

   public void PoC(int i) {
      this.GLz = i;
   }

   public synchronized Object XM(String s) {
      return this.Ia.get(s);
   }

   public boolean YL() {
      // Og value 1 or 2 passes here, while yJi() accepts only 2.
      return this.Og == 1 || this.Og == 2;
   }

   public void fU(int i) {
      this.BCP = i;
   }

   public void yJi(String vY) {
      this.vY = vY;
   }

   public void Ia(int i) {
      this.PoC = i;
   }

   public void PoC(String ePJ) {
      this.ePJ = ePJ;
   }

   public void XM(int i) {
      this.BTI = i;
   }

   public void YL(String fU) {
      this.fU = fU;
   }

   public void yJi(int i) {
      this.HS = i;
   }

   public void YL(long l) {
      this.HRx = l;
   }

   public void yJi(boolean z) {
      this.ZN = z;
   }

   public void TEb(int i) {
      this.JcE = i;
   }

   public void YL(boolean nO) {
      this.nO = nO;
   }

   public synchronized void YL(String s, Object o) {
      this.Ia.put(s, o);
   }

   public boolean BCP() {
      return this.ZN;
   }

   public int BTI() {
      return this.BCP;
   }

   public float GLz() {
      // YL starts at -1, so an unset value comes back as -1; both branches return the stored
      // value.
      if (this.YL != -1.0F) {
         return this.YL;
      } else {
         return -1.0F;
      }
   }

   public String HRx() {
      if (this.HS()) {
         return this.GbB != null ? this.GbB.b() : null;
      } else {
         return this.TEb != null ? this.TEb.b() : null;
      }
   }

   // True when the second source has a value in g and is selected by the global mode or by UB
   public boolean HS() {
      boolean usingSecond = false;
      // Only gTj == 1 allows the second source at all; any other value keeps the primary. Example:
      // with gTj 1 and a non-empty GbB.g, mode 1 with UB 1 gives true and mode 1 with UB 0 gives
      // false, while mode 2 gives true whatever UB is.
      if (this.gTj != 1) {
         return false;
      } else if (this.GbB != null && !TextUtils.isEmpty(this.GbB.g)) {
         if (PreloadConfig.mode == 2) {
            usingSecond = true;
         } else {
            usingSecond = false;
            if (this.UB == 1) {
               usingSecond = true;
            }
         }

         return usingSecond;
      } else {
         return false;
      }
   }

   public c_2 JcE() {
      return this.TEb;
   }

   public int Lt() {
      return this.BTI;
   }

   public int UB() {
      return this.JcE;
   }

   public int ZN() {
      return this.GLz;
   }

   public String ePJ() {
      if (this.HS()) {
         return this.GbB != null ? this.GbB.g : null;
      } else {
         return this.TEb != null ? this.TEb.g : null;
      }
   }

   public long et() {
      long length = 0L;
      if (this.HS()) {
         if (this.GbB != null) {
            length = this.GbB.c;
         }

         return length;
      } else {
         if (this.TEb != null) {
            length = this.TEb.c;
         }

         return length;
      }
   }

   public int gTj() {
      return this.xy;
   }

   public int nO() {
      return this.UB;
   }

   public long sLA() {
      return this.HRx;
   }

   public boolean tQ() {
      return this.nO;
   }

   public boolean vY() {
      // When the second source is chosen it must have o == 0, while on the primary side a missing
      // source counts as true.
      if (this.HS()) {
         return this.GbB != null && this.GbB.o == 0;
      } else {
         return this.TEb == null || this.TEb.o == 0;
      }
   }

   public c_2 xy() {
      return this.GbB;
   }
}
