/*
 * Declares queries and operations over a collection of items or slots: size, mode and state
 * checks, reads by index, and insertion, removal and reordering, which take a RenderContext.
 */
package unnamed;

public interface InteractiveLoc {


	int getMode(byte guard);

	int getSlot(int value);

	int getCount();

	void setSlot(int value);

	boolean isActive(byte guard);

	boolean hasItem(int value);


	boolean isFull2();


	void insertItem(RenderContext context, int value);

	int getCapacity();

	int getSize();

	int getIndex();

	int getLimit();

	boolean isEmpty2();

	int getWidth2();

	int getHeight2();

	int getOffset();

	void removeItem(RenderContext context, int value);

	void clearAll();

	boolean isReady();

	int getValueAt(int index);

	void addFirst(RenderContext context);

	void addLast(RenderContext context);

	void moveToFront(RenderContext context);

	void moveToBack(RenderContext context);

	int getTotal();

	boolean isClosed2();
}
