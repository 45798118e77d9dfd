/*
 * Immutable holder of an int value, a boolean flag and a third int, extra, which is always zero.
 */
package unnamed;

public class IntBoolPairHolder
{
  public final boolean flag;
  public final int value;
  public final int extra;
  
  public IntBoolPairHolder(int value, boolean flag)
  {
    this.value = value;
    this.flag = flag;
    this.extra = 0;
  }
}
