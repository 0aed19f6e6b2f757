/*
 * Plain holder for int tables, short tables, two short values and a mode byte; the constructor
 * assigns nothing, so the arrays stay null and the numbers stay zero until other code fills them.
 */
package unnamed;

public class ChannelTables {
    
    int[] intTable;
    
    int[] intTableN;
    
    short[] primaryShorts;
    
    short shortW;
    
    short shortP;
    
    short[] shortsO;
    
    short[] shortsT;
    
    short[] shortsM;
    
    short[] shortsK;
    
    short[] secondaryShorts;
    
    byte tableMode;

    ChannelTables() {
        try {
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aj.<init>(" + ')');
        }
    }
}
