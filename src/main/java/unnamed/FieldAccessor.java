/*
 * Declares the typed accessor contract that a field handler adds on top of DimensionMeasurer. The
 * int, long, short, object, array and string getters and setters take an EvalContext. readArray,
 * writeArray and fillRange work on a BitFieldOps buffer and may throw LoadException. The byte,
 * char, boolean and float getters return long, and setDoubleField takes a long, so these values
 * arrive widened to long.
 */
package unnamed;

public interface FieldAccessor extends DimensionMeasurer {
   @Override
   int measureDepth(BitFieldOps buffer, byte guard);

   void setIntField(EvalContext context, int value, int guard);

   void setLongField(EvalContext context, long value);

   long getLongField(EvalContext context);

   Object getObjectField(EvalContext context, int guard);

   void setObjectField(EvalContext context, Object value, byte guard);

   void setLongValue(EvalContext context, long value);

   @Override
   int computeExtent(EvalContext context, byte guard);

   @Override
   int getMaximum(EvalContext context);

   @Override
   int getMinimum(EvalContext context);

   void writeArray(BitFieldOps buffer, int guard) throws LoadException;

   void setShortField(EvalContext context, int value);

   void readArray(BitFieldOps buffer, int guard) throws LoadException;

   long getByteField(EvalContext context);

   long getCharField(EvalContext context);

   long getBooleanField(EvalContext context);

   long getFloatField(EvalContext context, int guard);

   void setDoubleField(EvalContext context, long value);

   Object getArrayField(EvalContext context);

   Object getStringField(EvalContext context);

   void setArrayField(EvalContext context, Object value);

   @Override
   int measureWidth(BitFieldOps buffer);

   void fillRange(BitFieldOps buffer, int value, int guard) throws LoadException;
}
