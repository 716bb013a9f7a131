/*
 * Keeps an insertion-ordered list of distinct objects in a Vector, with a Hashtable mapping each
 * object to its current index in that Vector. add appends, and moves an object already present to
 * the end. remove deletes the element and rewrites the stored index of every later element.
 */
package examples.recover;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class to store restart callback to restore Activatibility.
 *
 *
 */

final public class RestartList implements Serializable  {

        /**
         * Invariant: for every position i, table maps queue.elementAt(i) to i.
         */
        private Hashtable table;
        private Vector    queue= new Vector();

        //
        // Constructor
        //
        public RestartList() {
                table= new Hashtable();
        }

        public void remove(Object obj) {
                // For example, removing b from [a,b,c] leaves [a,c], and the loop stores index 1
                // for c.
                Integer i= (Integer)table.remove(obj);
                if (i!=null) {
                        int index= i.intValue();
                        queue.removeElementAt(index);
                        // shift the stored positions of the following elements
                        for (int j= index; j < queue.size(); j++)
                                table.put(queue.elementAt(j),new Integer(j));
                }
        }

        public void add(Object obj) {
                // Re-adding moves the object to the end: adding a to [a,b,c] gives [b,c,a].
                if (table.containsKey(obj))
                        remove(obj);

                // The size read before appending is the new element's position.
                table.put(obj,new Integer(queue.size()));
                queue.addElement(obj);
        }

        public boolean contains(Object obj) {
                return table.containsKey(obj);
        }

        /**
         * Enumerates the live queue, while getAll returns a shallow copy of it.
         */
        public synchronized Enumeration elements() {
                return queue.elements();
        }

        public Vector getAll() {
                return (Vector)queue.clone();
        }

        public int size() {
                return queue.size();
        }

        public String toString() {
                StringBuffer sb= new StringBuffer();

                int size= queue.size();

                for (int i= 0; i <  size; i++) {
                        sb.append("[");
                        sb.append(queue.elementAt(i));
                        sb.append("] \n");
                }

                return sb.toString();
        }
}
