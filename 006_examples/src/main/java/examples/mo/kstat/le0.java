/*
 * Serves a fixed set of integer counters through Java bean getters. Each getter asks one
 * KernelStat instance, bound to the pair "le" and "le0" when the bean is built, for the value
 * stored under the getter's counter name. The bean keeps no other state, so every call goes back
 * to KernelStat instead of returning a number held here.
 */
package examples.mo.kstat;

import java.io.Serializable;

/**
   An example of the CMF bean for holding Kernel Statistic le0.
   It provides get methods for accessing the integer values.
   It uses the <b> KernelStat </b> class for actual access.
 */

public class le0 implements Serializable {

    /** the kstat this bean reads its values from
     */
    private KernelStat ks;

    /**
     * Binds the bean to its statistic once. The ks field is never reassigned, so all 28 getters
     * read from this same KernelStat instance.
     */
    public le0(){
	ks=new KernelStat("le","le0");
    }

    /**
     * Each getter passes its own name without the get prefix, here "ipackets". le0MO uses the same
     * method names and le0MOStub sends the same strings to its adaptor, so a getter and its string
     * must be renamed together or the two sides stop matching.
     */
    public Integer getipackets(){
	return ks.statGetIntegerValue("ipackets");
    }

    public Integer getierrors(){
	return ks.statGetIntegerValue("ierrors");
    }

    public Integer getopackets(){
	return ks.statGetIntegerValue("opackets");
    }

    public Integer getoerrors(){
	return ks.statGetIntegerValue("oerrors");
    }

    public Integer getcollisions(){
	return ks.statGetIntegerValue("collisions");
    }

    public Integer getdefer(){
	return ks.statGetIntegerValue("defer");
    }

    public Integer getframing(){
	return ks.statGetIntegerValue("framing");
    }

    public Integer getcrc(){
	return ks.statGetIntegerValue("crc");
    }

    public Integer getoflo(){
	return ks.statGetIntegerValue("oflo");
    }

    public Integer getuflo(){
	return ks.statGetIntegerValue("uflo");
    }

    public Integer getmissed(){
	return ks.statGetIntegerValue("missed");
    }

    public Integer getlate_collisions(){
	return ks.statGetIntegerValue("late_collisions");
    }

    public Integer getretry_error(){
	return ks.statGetIntegerValue("retry_error");
    }

    public Integer getnocarrier(){
	return ks.statGetIntegerValue("nocarrier");
    }

    public Integer getinits(){
	return ks.statGetIntegerValue("inits");
    }

    public Integer getnotmds(){
	return ks.statGetIntegerValue("notmds");
    }

    public Integer getnotbufs(){
	return ks.statGetIntegerValue("notbufs");
    }

    public Integer getnorbufs(){
	return ks.statGetIntegerValue("norbufs");
    }

    public Integer getnocanput(){
	return ks.statGetIntegerValue("nocanput");
    }

    public Integer getallocbfail(){
	return ks.statGetIntegerValue("allocbfail");
    }

    public Integer getrbytes(){
	return ks.statGetIntegerValue("rbytes");
    }

    public Integer getobytes(){
	return ks.statGetIntegerValue("obytes");
    }

    public Integer getmultircv(){
	return ks.statGetIntegerValue("multircv");
    }

    public Integer getmultixmt(){
	return ks.statGetIntegerValue("multixmt");
    }

    public Integer getbrdcstrcv(){
	return ks.statGetIntegerValue("brdcstrcv");
    }

    public Integer getbrdcstxmt(){
	return ks.statGetIntegerValue("brdcstxmt");
    }

    public Integer getnorcvbuf(){
	return ks.statGetIntegerValue("norcvbuf");
    }

    public Integer getnoxmtbuf(){
	return ks.statGetIntegerValue("noxmtbuf");
    }

}
