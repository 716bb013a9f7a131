package com.sun.jaw.tools.internal.mogen.resources;

import java.util.ListResourceBundle;

/**
 * The Messages class contains the text displayed by the tool.
 */

public class Messages extends ListResourceBundle {

    /**
     *
     * The Class constructor
     */
    public Messages() {}

    /**
     *
     * Returns the array of messages used by the tool.
     *
     */
    public Object[][] getContents() { return contents; }

    /**
     * Array containing the messages
     */
    static final Object[][] contents =
    {
        {"compile.error","Error: "},
        {"compile.error.noClass","Cannot find class \"{0}\"."},
        {"compile.error.noMeth","Cannot find one or more classes used by {0}."},
        {"compile.error.stop","Compilation stopped."},
        {"compile.info.start","Starting compilation of {0}."},
        {"compile.info.destination","Destination directory set to {0}."},
        {"compile.error.option.level","{0} option requires an argument."},
        {"compile.error.noWritePermission","Can not write in {0}. Invalid target directory."},
        {"compile.error.noDir","Can not open directory {0}. Invalid target directory."},
        {"compile.warning","Warning: "},
        {"compile.warning.notpublic","Class \"{0}\" is not declared as public."},
        {"compile.warning.notEventObject","Class \"{0}\" does not extend EventObject."},
        {"design.add.param.rt","Invalid return type \"{0}\" for addListener:\n\t {1}."},
        {"design.add.param.nb","Invalid number of parameters for addListener:\n\t {0}."},
        {"design.add.req.interf","\"{0}\" should be an interface."},
        {"design.add.req.eventL","\"{0}\" should extend java.util.EventListener."},
        {"design.get.param.nb","Invalid number of parameters for getter:\n\t {0}."},
        {"design.get.param.rt","Invalid return type \"{0}\" for getter:\n\t {1}."},
        {"design.get.param.ty","Invalid parameter type \"{0}\" for getter:\n\t {1}."},
        {"design.int.param.rt","Invalid return type \"{0}\" for listener:\n\t {1}."},
        {"design.int.param.nb","Invalid number of parameters for listener:\n\t {0}."},
        {"design.int.req.eventO","{0} should extend java.util.EventObject."},
        {"design.perf.param.rt","Invalid return type \"{0}\" for perform:\n\t {1}."},
        {"design.perf.param.ty","Invalid parameter type \"{0}\" for perform:\n\t {1}."},
        {"design.set.param.nb","Invalid number of parameters for a setter in {0}."},
        {"design.set.param.rt","Invalid return type \"{0}\" for setter:\n\t {1}."},
        {"design.set.param.ty","Invalid parameter type \"{0}\" for setter:\n\t {1}."},
        {"design.set.param.val","Invalid value type \"{0}\" for setter:\n\t {1}."},
        {"event.comment.const"," Implements required constructors"},
        {"event.comment.interf"," Implements all methods defined for {0}"},
        {"gen.comment.header.MO","The c-bean interface of the {0} m-bean."},
        {"gen.comment.header.MOStub","The implementation of the {0} c-bean interface."},
        {"gen.comment.header.Stub","The implementation of the {0} m-bean listener."},
        {"gen.info.eventMO.generate","Starting to generate event MO {0} for class {1}"},
        {"gen.info.ifAgtStub.generate","Starting to generate listener agent stub {0} for class {1}"},
        {"gen.info.if.generate","Starting to generate MO interface {0} for class {1}"},
        {"gen.info.ifListMO.generate","Starting to generate listener MO interface {0} for class {1}"},
        {"gen.info.stub.generate","Starting to generate stub {0} for class {1}"},
        {"prop.error.wrongRt"," Invalid parameter type \"{0}\" for Method \"{1}\". Should be \"{2}\""},
        {"prop.error.wrongCtRt"," Method \"{0}\" returns an invalid type \"{1}\""},
        {"stub.comment.array.cont"," Allocate a bigger array for {0}"},
        {"stub.comment.cache"," Private attributes for caching"},
        {"stub.comment.cache.listen"," Handling of event listeners"},
        {"stub.comment.const"," constructor with no parameter for newInstance()"},
        {"stub.comment.excep","Read-only stub. Operation rejected"},
        {"stub.comment.granul"," granularity for allocating new array"},
        {"stub.comment.group.var"," Attributes for handling groups"},
        {"stub.comment.mo"," Implementation of the ManagedObject interface"},
        {"stub.comment.mo.getObj"," Returns the {0} of the object"},
        {"stub.comment.moif.impl"," Implementation of the MOIf interface"},
        {"stub.comment.moif.impl.adap"," Setter for the AdaptorMO."},
        {"stub.comment.moif.impl.handle"," Update cached attributes."},
        {"stub.comment.moif.impl.obj"," Setter for the ObjectName."},
        {"stub.comment.moif.var"," Variables required by MOIF interface"},
        {"usage.classpath"," Specifies a specific class path."},
        {"usage.d"," Specifies a destination directory for the generated files."},
        {"usage.f"," Generates a flattened c-bean (includes all inherited properties)."},
        {"usage.help"," Prints the current usage message."},
        {"usage.l"," Includes in the c-bean all inherited methods up to the specified className. "+
                    "Generated c-bean doesn't extend super class of className."},
        {"usage.li"," Includes in the c-bean all inherited methods up to the specified className. "+
                     "Generated c-bean extends super class of className."},
        {"usage.i"," Specifies that the generated interface c-bean MO extends the m-bean interfaces MO."},
        {"usage.iall"," Specifies that the generated interface c-bean MO extends all the m-bean "+
                      "inherited interfaces MO up to the className specified above."},
        {"usage.mbean"," List of m-beans to be compiled."},
        {"usage.ne"," Specifies that no code is generated in the c-bean for events."},
        {"usage.nc"," Specifies that no code is generated in the c-bean for cascading."},
        {"usage.nl"," Specifies that no listener code is generated in the c-bean."},
        {"usage.nlas"," Specifies that no code is generated in the c-bean for the listener agent stub."},
        {"usage.nlmo"," Specifies that no code is generated in the c-bean for for the listener MO."},
        {"usage.np"," Specifies that no performer code is generated in the c-bean."},
        {"usage.ro"," Generates a read-only c-bean stub."},
        {"usage.tp"," Generates code in a specific Java package"},
        {"usage.where","where:"}
    };

}
