package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.FilterSrvIf;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.query.QueryEval;
import com.sun.jaw.reference.query.QueryExp;

/**
 * Implements the filter service on the MBean's set. This service provides
 * the service to apply a QueryExp on a candidate of MBean.
 *
 * @see com.sun.jaw.reference.query.QueryExp
 */

public class FilterSrv implements FilterSrvIf
{
    /**
     *  Reference to the cmframework.
     */
    private Framework cmf;

    /**
     *  Apply the QueryExp to the MBean.
     *  @param q QueryExp to be evaluated.
     *  @param candidate Instance of Named Object in which we will apply the query expression.
     *  @return true if the query expression apply to the Object, false otherwise.
     */
    public boolean eval(QueryExp q, Object candidate)
    {
        // Any failure while applying the query, including a runtime error from the candidate, is
        // reported as "no match" rather than propagated.
        boolean value;
        ((QueryEval)q).setFramework(cmf);
        try {
            // The value of a Query Expression is never null.
            // Note that if an exception is raised, the value is set to false.
            value = q.apply(candidate);
        } catch (Exception e) {value = false;}

        return value;
    }

    //////////////////////////////////////////////////////////////////
    ////////   Misc methods (install cmf, accessors, etc)
    //////////////////////////////////////////////////////////////////

    /**
     *  Return the reference to the cmframework.
     */
    public Framework getFramework() {return cmf;}

    /**
     * Add the new FilterSrv to the CMF.
     * @param f Reference to the cmframework.
     * @param g ObjectName of the new Filter Service
     */
    public void initCmf(Framework f, ObjectName g, boolean partOfDB, 
                        ModificationList mList)
        throws InstanceAlreadyExistException 
    {
        // The framework reference is stored before registration so eval can hand it to queries
        // even if registration throws.
        cmf = f;
        if (partOfDB) cmf.addDBObject(this, g);
        else cmf.addObject(this, g);
    }
    
    /**
     *  Set the reference to the cmframework.
     */
    public void setFramework(Framework f) {cmf = f;}

} // class FilterSrv
