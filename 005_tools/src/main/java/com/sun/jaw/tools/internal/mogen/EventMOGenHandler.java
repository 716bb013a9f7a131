package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * To generate Event Beans codes
 *
 *
 */

public class EventMOGenHandler implements Serializable {

  private Parser parser = null;
  private Class sup = null;
  private final static String 
  sccs_id = "@(#)EventMOGenHandler.java 3.2 03/16/99 SMI";

  /**
   * Constructor
   *
   * @param parser the Parser holding the listener information
   * @param sup the Super Class of Event used (in most cases a EventObject)
   */
  public EventMOGenHandler(Parser parser, Class sup) {
    this.parser = parser;
    this.sup = sup;
  }
/**
 * Generate code for the Event Beans
 */
  public void generateCode() throws IOException {
    EventMOGenerator eventGenerator;
    Parser parser;
    Class type;
    Class event;
    
    Hashtable list = this.parser.getListenerHandler().getEventTypeList();
    // The loop adds superclasses to a clone, so the table being enumerated is never modified
    // during enumeration.
    Hashtable events = (Hashtable) list.clone();
    Enumeration enu = list.elements();
    while (enu.hasMoreElements()) {
      type = (Class) enu.nextElement();
      event = type.getSuperclass();
      Class eventObj;
      try {
	// When the lookup fails, a warning is issued and only this event type is skipped.
	eventObj = Class.forName(Def.EVENT_OBJ);
      } catch (ClassNotFoundException x) {
	Trace.warning(MessageHandler.getMessage("compile.warning.notEventObject", event.getName()));
	continue;
      }
      // Climbs toward EventObject, adding each intermediate class. Stopping at a class already
      // present is enough, because its ancestors were added when it was. Keys equal values, so
      // contains acts as a key test here.
      while (!(event.equals(eventObj))) {
	// If Event Not already in the list, add it
	if (events.contains(event)) {
	  break;
	}
	events.put(event, event);
	event = event.getSuperclass();
      }
    }
    // Hashtable enumeration order is unspecified, so the order in which event classes are
    // generated is not fixed.
    enu = events.elements();
    while (enu.hasMoreElements()) {
      type = (Class) enu.nextElement();
      parser = new Parser(type);
      // With include and exclude both set to type, the walk records only type itself.
      parser.setFilter(new EventFilter(type, type));
      parser.parse();
      // Set after parse, so generated event classes land in the same package as the listener
      // source.
      parser.setPackageName(this.parser.getPackageName());
      eventGenerator = new EventMOGenerator(parser, type.getSuperclass());
      eventGenerator.generateCode();
    }
  }    
}
