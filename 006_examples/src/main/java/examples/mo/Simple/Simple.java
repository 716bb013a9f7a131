/*
 * Serializable bean with a state string and a counter of setState calls. performReset clears only
 * the counter.
 */
package examples.mo.Simple;

public class Simple implements java.io.Serializable {

    public Simple() {
    } // end of Simple

    //
    // Attributes
    //

    private String state = "initial state";
    /**
     * Rises by one on every setState call, even for an unchanged value.
     */
    private int    nbChanges = 0;

    public String getState()
    { return state; }
    public void setState(String newstate) 
    {
        state = newstate;
	nbChanges++;
    }
	
    public Integer getNbChanges()
    { return new Integer(nbChanges); }

    //
    // Operational methods
    //

    public void performReset() {
        nbChanges = 0;
    }
        
} // end of Simple
