/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * an admin request, and the reply made from it. The queue manager that takes it
 * from its admin queue carries it out (see AdminService).
 */
package com.ibm.mqe;

public class MQeAdminMsg extends MQeMsgObject {

  private static final long serialVersionUID = 1L;

  public MQeAdminMsg() {
    putFields("admin", new MQeFields());
  }

  public void setTargetQMgr(String qMgrName) {
    putAscii("admtarget", qMgrName);
  }

  /** The name of the resource the request acts on. */
  public void setName(String name) {
    putAscii("admname", name);
  }

  public void setAction(int action) {
    putInt("admaction", action);
  }

  public void create(MQeFields inputs) throws MQeException {
    request(1, inputs);
  }

  public void delete(MQeFields inputs) throws MQeException {
    request(2, inputs);
  }

  /** Asks for the named fields (the stand-in gives them all). */
  public void inquire(MQeFields inputs) throws MQeException {
    request(3, inputs);
  }

  public void inquireAll(MQeFields inputs) throws MQeException {
    request(5, inputs);
  }

  public void update(MQeFields inputs) throws MQeException {
    request(6, inputs);
  }

  protected void request(int action, MQeFields inputs) throws MQeException {
    putInt("admaction", action);
    if (inputs != null)
      getInputFields().copy(inputs, true);
  }

  /** A copy of the request that shares nothing with it. */
  public MQeAdminMsg duplicate() throws Exception {
    return Persist.copy(this);
  }

  /** The fields a request for this resource can set, typed, with the values given so far. */
  public MQeFields characteristics() throws MQeException {
    MQeFields fields = new MQeFields();
    fields.putAscii("admname", contains("admname") ? getAscii("admname") : null);
    return fields;
  }

  public int getAction() throws MQeException {
    return getInt("admaction");
  }

  /** The input fields, for a constructor or setter that fills them. */
  protected MQeFields inputs() {
    return (MQeFields) value("admin");
  }

  public MQeFields getInputFields() throws MQeException {
    return getFields("admin");
  }

  public MQeFields getOutputFields() throws MQeException {
    return contains("admout") ? getFields("admout") : new MQeFields();
  }

  public MQeFields getErrorFields() throws MQeException {
    return contains("admerr") ? getFields("admerr") : new MQeFields();
  }

  /** 0 done, 1 failed (see getReason), 2 failed on the fields in getErrorFields. */
  public int getRC() throws MQeException {
    return getInt("admrc");
  }

  public String getReason() throws MQeException {
    return contains("admreason") ? getAscii("admreason") : "";
  }
}
