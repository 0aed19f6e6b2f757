/*
 * Holds a level between 0 and 1 that can ease toward a new target over time, either set directly
 * or picked up from a LightLevels source, and can sit under a parent so that levels multiply down
 * the chain. updateAnimation has to be called repeatedly: it starts a tween when the source's
 * value changes, moves a running tween along with Clock time, and clamps the result. Readers then
 * multiply this node's value by each ancestor's current value, or multiply the fixed initial
 * values along the chain. A negative target marks that no tween is running.
 */
package unnamed;

public class FloatTween {

   /**
    * Fixed factor given at construction; only the initial-product readers use it, and tweening
    * never changes it.
    */
   float initialValue;
   /**
    * Next node up the chain; every walk loops until it reaches null, so the chain must end.
    */
   FloatTween parent;
   LightLevels animation;
   float value;
   /**
    * Negative (the constructor and finished tweens use -1) means idle; zero or more means a tween
    * toward this value is in progress.
    */
   float target;
   float startValue;
   long endTime;
   long duration;


   float getInitialValue(int unused) {
      try {
         return this.initialValue;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.p(" + ')');
      }
   }

   public FloatTween getParent(int unused) {
      try {
         return this.parent;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.o(" + ')');
      }
   }

   /**
    * Multiplies initialValue of this node and of every ancestor, with no clamping; for example 0.5
    * under a parent with 0.8 gives 0.4.
    */
   public float getScaledInitial(int unused) {
      try {
         float product = 1.0F;

         for(FloatTween node = this; node != null; node = node.getParent(-2590113)) {
            product *= node.getInitialValue(536733440);
         }

         return product;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.w(" + ')');
      }
   }

   /**
    * Advances this node by one step; readers see the new value only after this runs, and ancestors
    * must be updated through their own calls.
    */
   void updateAnimation(int unused) {
      try {
         if(null != this.animation) {
            float latest = this.animation.getValueAt(-997678712);
            // A changed source value starts a tween only while idle, so a change during a running
            // tween is picked up on a later call once that tween has finished.
            if(latest != this.value && this.target < 0.0F) {
               this.startValue = this.value;
               this.target = latest;
               // The timing fields are filled from the current clock the same way setTarget fills
               // them.
               this.duration = Clock.getTimeWithOffset(-232393338) * 6213646903548791067L;
               this.endTime = 6621316751985756724L + this.duration * -2898659637767777265L;
            }
         }

         if(this.target >= 0.0F) {
            long now = Clock.getTimeWithOffset(-257737966);
            // Past the end time the value snaps to the target and the node goes idle, so the
            // interpolation never runs beyond its end.
            if(now > 8269414423853139645L * this.endTime) {
               this.value = this.target;
               this.target = -1.0F;
            } else {
               // Linear in now: the value equals startValue at the time held in duration and
               // reaches target at endTime; for example, from 0.2 toward 0.8, halfway through
               // gives 0.5.
               float rate = (this.target - this.startValue) / (8269414423853139645L * this.endTime - -4312954148574140141L * this.duration);
               this.value = this.startValue + rate * (now - -4312954148574140141L * this.duration);
               if(this.value == this.target) {
                  this.target = -1.0F;
               }
            }
         }

         // The clamp runs on every call, so a source value outside 0 to 1 is held to the range.
         this.value = Math.min(1.0F, Math.max(this.value, 0.0F));
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.f(" + ')');
      }
   }

   /**
    * Own value times each ancestor's stored current value, clamped to 0 to 1; for example 0.5
    * under a parent at 0.6 gives 0.3.
    */
   public float getBlendedValue(byte unused) {
      try {
         float result = this.value;

         for(FloatTween node = this.parent; node != null; node = node.getParent(389793006)) {
            result *= node.getCurrentValue(2017140808);
         }

         return Math.min(Math.max(result, 0.0F), 1.0F);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.q(" + ')');
      }
   }

   /**
    * Same product as getBlendedValue, without the exception wrapping; getCombinedValue below
    * computes it identically.
    */
   public float getFinalValue() {
      float result = this.value;
      for (FloatTween node = this.parent; node != null; node = node.getParent(1265913783)) {
         result *= node.getCurrentValue(-168713287);
      }
      return Math.min(Math.max(result, 0.0F), 1.0F);
   }

   public float getCurrentValue(int unused) {
      try {
         return this.value;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.t(" + ')');
      }
   }

   // The forms the sound manager reads and sets a category's volume by.
   public float getVolume(int unused) {
      return getCurrentValue(unused);
   }

   public void setVolume(float newTarget, int unused) {
      setTarget(newTarget, unused);
   }

   /**
    * Ignored while a LightLevels source is attached, because the source drives the value;
    * otherwise it starts a tween from the current value that the next updateAnimation moves. A
    * negative newTarget leaves the node idle and the value unchanged.
    */
   public void setTarget(float newTarget, int unused) {
      try {
         if(null == this.animation) {
            this.target = newTarget;
            this.startValue = this.value;
            this.duration = Clock.getTimeWithOffset(183117479) * 6213646903548791067L;
            this.endTime = this.duration * -2898659637767777265L + 6621316751985756724L;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.g(" + ')');
      }
   }

   /**
    * Starts at full value 1.0 and idle; id, owner and cache are not stored.
    */
   FloatTween(int id, float initialValue, Object owner, ObjectCache cache, LightLevels animation, FloatTween parent) {
      try {
         this.parent = parent;
         this.animation = animation;
         this.value = 1.0F;
         this.initialValue = initialValue;
         this.startValue = -1.0F;
         this.target = -1.0F;
         this.duration = -6213646903548791067L;
         this.endTime = 2516331002799479659L;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.<init>(" + ')');
      }
   }

   float getRawValue() {
      return this.initialValue;
   }

   /**
    * Same product as getScaledInitial; getCompoundInitial, getProductInitial and getPartialInitial
    * below compute it identically.
    */
   public float getNestedInitial() {
      float product = 1.0F;
      for (FloatTween node = this; node != null; node = node.getParent(1261658647)) {
         product *= node.getInitialValue(674491387);
      }
      return product;
   }

   public float getCompoundInitial() {
      float product = 1.0F;
      for (FloatTween node = this; node != null; node = node.getParent(165539187)) {
         product *= node.getInitialValue(1509202479);
      }
      return product;
   }

   public float getProductInitial() {
      float product = 1.0F;
      for (FloatTween node = this; node != null; node = node.getParent(-1055974022)) {
         product *= node.getInitialValue(1188605870);
      }
      return product;
   }

   public float getPartialInitial() {
      float product = 1.0F;
      for (FloatTween node = this; node != null; node = node.getParent(-1062925249)) {
         product *= node.getInitialValue(218322286);
      }
      return product;
   }

   public float getCombinedValue() {
      float result = this.value;
      for (FloatTween node = this.parent; node != null; node = node.getParent(306903943)) {
         result *= node.getCurrentValue(-1987135598);
      }
      return Math.min(Math.max(result, 0.0F), 1.0F);
   }

   float getBaseValue() {
      return this.initialValue;
   }

   public float getValue() {
      return this.value;
   }

   public float getCurrent() {
      return this.value;
   }

   public float getDisplayValue() {
      return this.value;
   }

   /**
    * Same as setTarget without the exception wrapping.
    */
   public void setAnimatedTarget(float newTarget) {
      if (null == this.animation) {
         this.target = newTarget;
         this.startValue = this.value;
         this.duration = Clock.getTimeWithOffset(151932684) * 6213646903548791067L;
         this.endTime = this.duration * -2898659637767777265L + 6621316751985756724L;
      }
   }

   /**
    * Pushes the primary colour, then the secondary colour, so the secondary ends up on top of the
    * script's int stack.
    */
   static final void pushClientColors(ScriptState state, byte unused) {
      try {
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.primaryColor;
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.secondaryColor;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.aph(" + ')');
      }
   }

   /**
    * Pushes the constant 100 for the script.
    */
   static final void pushDefaultOpacity(ScriptState state, byte unused) {
      try {
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 100;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kb.vz(" + ')');
      }
   }
}
