package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method of the host object by name (RequestType's "_" methods). The public method of that
 * name whose parameter count matches the arguments is called; what it throws is passed on as it is.
 */
public class MethodInvoker {

   static Object invokeWithArgs(Object target, String name, Object[] arguments, int check) throws Throwable {
      // A null argument list is treated as empty, so only a method without parameters can match.
      Object[] args = arguments == null ? new Object[0] : arguments;
      for (Method method : target.getClass().getMethods()) {
         // Overloads are matched by parameter count alone; where two share a count, whichever
         // getMethods lists first is called.
         if (method.getName().equals(name) && method.getParameterCount() == args.length) {
            try {
               return method.invoke(target, args);
            } catch (InvocationTargetException e) {
               // The reflective wrapper is removed, so the caller sees the method's own exception.
               throw e.getCause();
            }
         }
      }
      throw new NoSuchMethodException(name);
   }

   static Object invoke(Object target, String name, byte check) throws Throwable {
      return invokeWithArgs(target, name, null, check);
   }
}
