/*
 * Gives an id, sizes, counts, an ordinal and several OpHandlers kinds; SlotKind accepts a holder
 * only when findKind returns that holder's own kind.
 */
package unnamed;

public interface KindProvider {

   int getId();

   OpHandlers findKind(byte dummy);

   OpHandlers getKind();

   int getSize();

   int getCount();

   int getOrdinal(byte dummy);

   OpHandlers getDefaultKind();

   OpHandlers getPrimaryKind();

   OpHandlers getFallbackKind();
}
