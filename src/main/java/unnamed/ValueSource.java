/*
 * Four accessors, each returning an Object for an int index.
 */
package unnamed;

public interface ValueSource {
  public Object getItem(int index);
  public Object getEntry(int num);
  public Object getValueAt(int index);
  public Object getItemAt(int index, int rope);
}
