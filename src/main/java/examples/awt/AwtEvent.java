package examples.awt;

// Interface for receiving the action events.
public interface AwtEvent
  {
  /**
   * Interface fields are implicitly public static final; only the array reference is constant, its
   * elements can still be changed.
   */
  short[] version = {2,0,0,6};
 /**
  *  Method used to trap events from the <b>AwtObjects</b>.
  *  @param source The object sending the event.
  *  @param mask The panel mask that defines which panel the item is from,
          <code>Center</code>'C', <code>North</code>'N', <code>South</code>'S', <code>East</code>'E',
          <code>West</code>'W', <code>Menu</code>'M'.
  *  @param number <b>Referenced</b> number of the control in the selected panel.
  *  @param value Text/label of the item.
  *  @param state The associated state for like, set, etc.
  */
  public void  action (Object source, int mask, int number, String value,
                       boolean state);
 }
