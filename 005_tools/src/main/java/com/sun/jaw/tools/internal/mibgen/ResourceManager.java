/*
 * An empty serializable type; StoreGenerator's constructor accepts it as resources.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.io.Serializable;

public
class ResourceManager implements Serializable {

}
