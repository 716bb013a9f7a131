package examples.mo.kstat;

import java.io.Serializable;

/**
   An example of the CMF bean for holding Kernel Statistic rpc_server.
   It provides get methods for accessing the integer values.
   It uses the <b> KernelStat </b> class for actual access.
 */

public class rpc_server implements Serializable {

    /** the kstat this bean reads its values from
     */
    private KernelStat ks;

    /**
     * The bean is bound to kstat "rpc_server" in module "unix". Each getter passes the text after
     * "get" as the statistic name and reads it fresh on every call.
     */
    public rpc_server(){
	ks=new KernelStat("unix","rpc_server");
    }

    public Integer getcalls(){
	return ks.statGetIntegerValue("calls");
    }

    public Integer getbadcalls(){
	return ks.statGetIntegerValue("badcalls");
    }

    public Integer getnullrecv(){
	return ks.statGetIntegerValue("nullrecv");
    }

    public Integer getbadlen(){
	return ks.statGetIntegerValue("badlen");
    }

    public Integer getxdrcall(){
	return ks.statGetIntegerValue("xdrcall");
    }

    public Integer getdupchecks(){
	return ks.statGetIntegerValue("dupchecks");
    }

    public Integer getdupreqs(){
	return ks.statGetIntegerValue("dupreqs");
    }

}
