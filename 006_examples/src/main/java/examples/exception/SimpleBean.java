package examples.exception;

/**
 * A simple bean which contains a String and an int.
 */

public class SimpleBean {


  // Protected data

  protected String state = "initial state";
  /**
   * Counts setState calls since creation or the last performReset.
   */
  protected int    nbChanges;


  // Public accessors

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
    // Counts every call, even when the value does not change.
    nbChanges++;
  }

  public Integer getNbChanges() {
    return new Integer(nbChanges);
  }


  // Management functions

  public void performReset() {
    nbChanges = 0;
  }
}
