/*
 * Serializable contract through which an object is handed a property list, an AdaptorMO to work
 * with and an ObjectName.
 */
package com.sun.jaw.reference.client.mo.internal;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;

import java.io.Serializable;

public interface MOIf extends Serializable {
    void handlePropertyList(PropertyList properties);
    void setAdaptorMO(AdaptorMO adaptor);
    void setObjectName(ObjectName name);
}
