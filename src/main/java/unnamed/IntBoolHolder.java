/*
 * Immutable holder of an int value and a boolean flag; the flag is false when the one-argument
 * constructor is used.
 */
package unnamed;

public class IntBoolHolder
{
  public final boolean flag;
  public final int value;
  
  public IntBoolHolder(int value)
  {
    this.value = value;
    this.flag = false;
  }
  
  public IntBoolHolder(int value, boolean flag)
  {
    this.flag = flag;
    this.value = value;
  }
}
