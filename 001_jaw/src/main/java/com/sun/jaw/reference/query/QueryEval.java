package com.sun.jaw.reference.query;

import com.sun.jaw.reference.agent.cmf.Framework;

import java.io.Serializable;

/**
 *       Base class for query expressions that are evaluated against
 * the framework.
 **/

public abstract class QueryEval implements Serializable {
    /**
       * The framework shared by all evaluators
       */
    static Framework framework;
    /** 
     * Define the framework  for this evaluator 
     */
    public void setFramework(Framework _framework) {
        // Writes a static field, so calling this on any evaluator changes the framework seen by
        // all of them.
        framework = _framework;
    }

}
