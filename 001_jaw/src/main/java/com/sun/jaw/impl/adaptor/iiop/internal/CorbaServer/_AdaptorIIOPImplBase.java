/*
 * Serves one CORBA interface through the Dynamic Skeleton Interface. The ORB hands each incoming
 * request to invoke, which looks up the operation name in a static table to get a case number and
 * runs the matching case. Each case declares typed in-parameters in an NVList and lets the
 * ServerRequest fill them. It then extracts plain Java values and calls an abstract method that a
 * concrete subclass implements. The return value is wrapped in an Any and set as the reply; each
 * declared checked exception is instead wrapped by its helper and sent as a user exception. Both
 * static fields are built once when the class loads and are only read afterwards, so all requests
 * share them without further setup.
 */
package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

import java.util.Dictionary;

import org.omg.CORBA.Any;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.NVList;

/**
 * Abstract because the operations declared at the bottom have no body here: this class only
 * converts between wire values and Java values, and a subclass supplies the behaviour. A subclass
 * must implement every one of those methods, since invoke calls them directly once the arguments
 * are decoded. The dispatch table, the switch cases and these abstract methods must stay in step:
 * adding an operation means a table entry, a case with the right parameter layout and catch
 * blocks, and an abstract method.
 */
public abstract class _AdaptorIIOPImplBase
    extends DynamicImplementation
    implements AdaptorIIOP
{

  // Constructor
  public _AdaptorIIOPImplBase() {
    super();
  }

  // Type strings for this class and its superclases
  private static final String _type_ids[] = {
    "IDL:CorbaServer/AdaptorIIOP:1.0"
  };

  /**
   * Returns the repository ids this servant supports, here the single id in the array above; the
   * ORB reads it to tell which interface the servant implements. The array is cloned, so a caller
   * that writes into the returned array cannot change the shared static one that later calls
   * return.
   */
  public String[] _ids() { return (String[]) _type_ids.clone(); }


  /**
   * Maps each operation name, exactly as it arrives in the request, to the case number used by the
   * switch in invoke. Lookups are exact and case-sensitive: "SetValue" and "SetIndexedValue" start
   * with a capital letter while "setValues" does not, so a client has to send the same spelling.
   * Hashtable is synchronized, and nothing writes to the table after the static block below, so
   * concurrent requests only read it.
   */
  private static Dictionary _methods = new java.util.Hashtable();
  static {
    // The numbers run from 0 to 21 with no gaps, and each must equal the label of the case that
    // decodes that operation. If an entry were renumbered without its case, requests would go to
    // the wrong decoder, which expects a different parameter layout, and unmarshalling would fail
    // or the wrong subclass method would run.
    _methods.put("getObject", new java.lang.Integer(0));
    _methods.put("getValue", new java.lang.Integer(1));
    _methods.put("getIndexedValue", new java.lang.Integer(2));
    _methods.put("getValues", new java.lang.Integer(3));
    _methods.put("SetValue", new java.lang.Integer(4));
    _methods.put("SetIndexedValue", new java.lang.Integer(5));
    _methods.put("setValues", new java.lang.Integer(6));
    _methods.put("getDomain", new java.lang.Integer(7));
    _methods.put("newObj", new java.lang.Integer(8));
    _methods.put("newDBMO", new java.lang.Integer(9));
    _methods.put("newMO", new java.lang.Integer(10));
    _methods.put("newNamedObj", new java.lang.Integer(11));
    _methods.put("newMOAndLoader", new java.lang.Integer(12));
    _methods.put("newDBMOAndLoader", new java.lang.Integer(13));
    _methods.put("addObject", new java.lang.Integer(14));
    _methods.put("deleteMO", new java.lang.Integer(15));
    _methods.put("addListener", new java.lang.Integer(16));
    _methods.put("removeListener", new java.lang.Integer(17));
    _methods.put("invokePerform", new java.lang.Integer(18));
    _methods.put("getClassVersion", new java.lang.Integer(19));
    _methods.put("getServiceName", new java.lang.Integer(20));
    _methods.put("getProtocol", new java.lang.Integer(21));
  }

  /**
   * Decodes and dispatches one request per call. All data for a call lives in locals and in the
   * request object, so the only shared state it touches is the read-only method table. Each case
   * follows a fixed order: build the parameter list, call params once, extract the values, call
   * the subclass method, then set exactly one of result or except. Each catch block ends with
   * return, so no reply ever carries both an exception and a result.
   */
  public void invoke(org.omg.CORBA.ServerRequest r) {
    // Declared at method scope but assigned only in the addObject case; every other case uses
    // block-local variables for its arguments.
    String logicalName;
    // Example: a request for "getValues" finds Integer 3, intValue gives 3, and control enters
    // case 3. The name comes from the request itself, so this table is the only link between names
    // on the wire and the Java cases.
    switch (((java.lang.Integer) _methods.get(r.op_name())).intValue()) {
      // getObject takes a name and a serialized query, in that order, and returns a list of
      // strings; it declares four checked exception types, each forwarded to the client.
      case 0: // getObject
              {
                // The argument 0 is only the initial size. Each add_value below appends one entry,
                // so the list ends with one entry per parameter of the operation.
                NVList _list = _orb().create_list(0);

                Any _name = _orb().create_any();
                // Each Any must carry its TypeCode before params is called, because the request
                // uses those TypeCodes to unmarshal the incoming values. A mismatch with what the
                // client actually sent makes unmarshalling fail before the subclass is ever
                // called.
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                // Entries are matched to the request by position, not by the name string given
                // here, so the add_value calls must follow the operation's parameter order: name
                // first, then query. ARG_IN marks both as inputs only, so nothing is written back
                // to the client through them.
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _query = _orb().create_any();
                _query.type(SerializedObjectTypeHelper.type());
                _list.add_value("query", _query, org.omg.CORBA.ARG_IN.value);
                // Fills the Anys in _list from the request body. It must run before any extract
                // call, since until then the Anys hold no value, and it must come before result or
                // except is set on the same request.
                r.params(_list);
                String name = _name.extract_string();
                // The query arrives as the byte-array type defined by SerializedObjectTypeHelper
                // and is passed on as raw bytes; any decoding of its contents is left to the
                // subclass.
                byte query[] = SerializedObjectTypeHelper.extract(_query);
                String _result[];
                // Each catch below handles one checked exception declared by getObject. Its helper
                // writes the exception into a fresh Any, except marks the reply as that user
                // exception, and return skips the result step that follows the try.
                try {
                  _result = getObject(name, query);
                } catch (JdmkInstanceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                // On success the string array is packed with StringListTypeHelper, so the client
                // receives the IDL string-list type it expects.
                Any __result = _orb().create_any();
                StringListTypeHelper.insert(__result, _result);
                r.result(__result);
              }
              break;
      // getValue decodes two strings, name and property, in that order, and returns serialized
      // bytes; it declares six exception types, each forwarded the same way as in getObject.
      case 1: // getValue
              {
                NVList _list = _orb().create_list(0);

                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _property = _orb().create_any();
                _property.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("property", _property, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String name = _name.extract_string();
                // Both strings are already unmarshalled by params; the order of these extract
                // calls does not matter because each Any holds its own value.
                String property = _property.extract_string();
                byte _result[];
                try {
                  _result = getValue(name, property);
                } catch (JdmkInstanceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkPropertyNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkPropertyNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
                // The bytes from getValue are packed with the same helper used to decode
                // serialized inputs, so values travel in one byte-array form in both directions.
                SerializedObjectTypeHelper.insert(__result, _result);
                r.result(__result);
              }
              break;
      // getIndexedValue has the getValue layout plus a third parameter, pos, and the same six
      // exception types.
      case 2: // getIndexedValue
              {
                NVList _list = _orb().create_list(0);

                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _property = _orb().create_any();
                _property.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("property", _property, org.omg.CORBA.ARG_IN.value);
                Any _pos = _orb().create_any();
                // IDL long is a 32-bit type and maps to Java int, which is why extract_long below
                // yields an int. A client value of 7 arrives as pos 7 unchanged; no range check
                // happens in this class, so any index, negative or too large, reaches the subclass
                // as it was sent.
                _pos.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("pos", _pos, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String name = _name.extract_string();
                String property = _property.extract_string();
                int pos = _pos.extract_long();
                byte _result[];
                try {
                  _result = getIndexedValue(name, property, pos);
                } catch (JdmkInstanceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkPropertyNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkPropertyNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
                SerializedObjectTypeHelper.insert(__result, _result);
                r.result(__result);
              }
              break;
      // getValues takes a name and a list of property ids in one request and returns one
      // serialized block; it declares four exception types.
      case 3: // getValues
              {
                NVList _list = _orb().create_list(0);

                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _propertyIdList = _orb().create_any();
                // The list type is a sequence of byte arrays, so extraction yields byte[][]. A
                // request that names three ids gives propertyIdList.length 3, with one byte array
                // per id.
                _propertyIdList.type(SerializedObjectListTypeHelper.type());
                _list.add_value("propertyIdList", _propertyIdList, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String name = _name.extract_string();
                byte propertyIdList[][] = SerializedObjectListTypeHelper.extract(_propertyIdList);
                byte _result[];
                try {
                  _result = getValues(name, propertyIdList);
                } catch (JdmkInstanceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
                SerializedObjectTypeHelper.insert(__result, _result);
                r.result(__result);
              }
              break;
      // SetValue takes four inputs, name, id, value and op, in that order, and declares ten
      // exception types, as many as SetIndexedValue and more than any other operation here.
      case 4: // SetValue
              {
                NVList _list = _orb().create_list(0);

                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _id = _orb().create_any();
                _id.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("id", _id, org.omg.CORBA.ARG_IN.value);
                Any _value = _orb().create_any();
                // value is the only parameter of this operation that is not a string; it sits
                // third, so the serialized TypeCode must be declared in that position for the
                // client's bytes to unmarshal.
                _value.type(SerializedObjectTypeHelper.type());
                _list.add_value("value", _value, org.omg.CORBA.ARG_IN.value);
                Any _op = _orb().create_any();
                _op.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("op", _op, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String name = _name.extract_string();
                String id = _id.extract_string();
                byte value[] = SerializedObjectTypeHelper.extract(_value);
                String op = _op.extract_string();
                byte _result[];
                try {
                  // All four arguments go to the subclass as decoded; interpreting op and id is
                  // left entirely to SetValue.
                  _result = SetValue(name, id, value, op);
                } catch (JdmkInstanceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkIllegalAccessException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkPropertyNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkPropertyNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidPropertyValueException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidPropertyValueExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkClassNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkClassNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstantiationException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstantiationExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                // The bytes SetValue returns are sent back with the serialized-object helper, the
                // same form the getters use.
                Any __result = _orb().create_any();
                SerializedObjectTypeHelper.insert(__result, _result);
                r.result(__result);
              }
              break;
      // SetIndexedValue repeats the SetValue layout and appends pos as a fifth, 32-bit parameter,
      // so a client must send name, id, value, op, pos in that order.
      case 5: // SetIndexedValue
              {
                NVList _list = _orb().create_list(0);

                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _id = _orb().create_any();
                _id.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("id", _id, org.omg.CORBA.ARG_IN.value);
                Any _value = _orb().create_any();
                _value.type(SerializedObjectTypeHelper.type());
                _list.add_value("value", _value, org.omg.CORBA.ARG_IN.value);
                Any _op = _orb().create_any();
                _op.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("op", _op, org.omg.CORBA.ARG_IN.value);
                Any _pos = _orb().create_any();
                _pos.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
                _list.add_value("pos", _pos, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String name = _name.extract_string();
                String id = _id.extract_string();
                byte value[] = SerializedObjectTypeHelper.extract(_value);
                String op = _op.extract_string();
                // pos is extracted last to match its place in the list; like getIndexedValue, it
                // is passed on without a range check.
                int pos = _pos.extract_long();
                byte _result[];
                try {
                  _result = SetIndexedValue(name, id, value, op, pos);
                } catch (JdmkInstanceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkIllegalAccessException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkPropertyNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkPropertyNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidPropertyValueException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidPropertyValueExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkClassNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkClassNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstantiationException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstantiationExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
                SerializedObjectTypeHelper.insert(__result, _result);
                r.result(__result);
              }
              break;
      // setValues sends a name plus a single serialized modif block, whereas SetValue sends one id
      // and one value per call; it declares four exception types.
      case 6: // setValues
              {
                NVList _list = _orb().create_list(0);

                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _modif = _orb().create_any();
                _modif.type(SerializedObjectTypeHelper.type());
                _list.add_value("modif", _modif, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String name = _name.extract_string();
                byte modif[] = SerializedObjectTypeHelper.extract(_modif);
                byte _result[];
                try {
                  _result = setValues(name, modif);
                } catch (JdmkInstanceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
                SerializedObjectTypeHelper.insert(__result, _result);
                r.result(__result);
              }
              break;
      // getDomain has no parameters, yet params is still called with an empty list, because the
      // request expects its arguments to be read before a result or exception is set.
      case 7: // getDomain
              {
                NVList _list = _orb().create_list(0);
                r.params(_list);
                String _result;
                try {
                  _result = getDomain();
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
                // insert_string writes the value and sets the Any's TypeCode to string in one
                // step, so no helper class is needed for a plain string result.
                __result.insert_string(_result);
                r.result(__result);
              }
              break;
      // newObj takes one string, className, and returns nothing; the client learns of success only
      // from a normal, empty reply.
      case 8: // newObj
              {
                NVList _list = _orb().create_list(0);

                Any _className = _orb().create_any();
                _className.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("className", _className, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String className = _className.extract_string();
                try {
                newObj(className);
                } catch (JdmkIllegalAccessException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstantiationException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstantiationExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkClassNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkClassNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
		// A void operation still has to set a result: the Any gets the void TypeCode and no value,
		// so the reply is an ordinary successful one with no body.
		__result.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
	        r.result(__result);
              }
              break;
      // newDBMO takes impl, name and a serialized plist, in that order, and returns a string from
      // the subclass. It declares eight exception types, including
      // JdmkInstanceAlreadyExistException, which none of the getters declare.
      case 9: // newDBMO
              {
                NVList _list = _orb().create_list(0);

                Any _impl = _orb().create_any();
                _impl.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("impl", _impl, org.omg.CORBA.ARG_IN.value);
                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _plist = _orb().create_any();
                _plist.type(SerializedObjectTypeHelper.type());
                _list.add_value("plist", _plist, org.omg.CORBA.ARG_IN.value);
                r.params(_list);

                String impl = _impl.extract_string();
                String name = _name.extract_string();
                // plist is the only byte-array argument; it is handed over undecoded, like the
                // other serialized inputs.
                byte plist[] = SerializedObjectTypeHelper.extract(_plist);
                String _result;
                try {
                _result = newDBMO(impl,name,plist);
                } catch (JdmkIllegalAccessException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkClassNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkClassNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstanceAlreadyExistException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceAlreadyExistExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstantiationException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstantiationExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                // The returned string is written with insert_string, the same way as getDomain's
                // result.
                Any __result = _orb().create_any();
                __result.insert_string(_result);
                r.result(__result);
              }
              break;
      // newMO has the same parameters, exceptions and string result as newDBMO; only the subclass
      // method differs, so a change to the shared layout must be made in both cases.
      case 10: // newMO
              {
                NVList _list = _orb().create_list(0);

                Any _impl = _orb().create_any();
                _impl.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("impl", _impl, org.omg.CORBA.ARG_IN.value);
                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _plist = _orb().create_any();
                _plist.type(SerializedObjectTypeHelper.type());
                _list.add_value("plist", _plist, org.omg.CORBA.ARG_IN.value);
	        r.params(_list);
                String impl = _impl.extract_string();
                String name = _name.extract_string();
                byte plist[] = SerializedObjectTypeHelper.extract(_plist);
                String _result;
                try {
                _result = newMO(impl,name,plist);
                } catch (JdmkIllegalAccessException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkClassNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkClassNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstanceAlreadyExistException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceAlreadyExistExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstantiationException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstantiationExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
	        __result.insert_string(_result);
	        r.result(__result);
	      }
              break;
      // newNamedObj takes className and aLoader as two strings and, like newObj, answers with a
      // void result; it declares five exception types.
      case 11: // newNamedObj
              {
                NVList _list = _orb().create_list(0);

                Any _className = _orb().create_any();
                _className.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("className", _className, org.omg.CORBA.ARG_IN.value);
                Any _aLoader = _orb().create_any();
                _aLoader.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("aLoader", _aLoader, org.omg.CORBA.ARG_IN.value);
                r.params(_list);

	        String className = _className.extract_string();
	        String aLoader = _aLoader.extract_string();
	        try {
                // Nothing is returned, so a normal completion leads straight to the void reply
                // below.
                newNamedObj(className,aLoader);
                } catch (JdmkIllegalAccessException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstantiationException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstantiationExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkClassNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkClassNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
	        Any __result = _orb().create_any();
	        __result.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
	        r.result(__result);
              }
              break;
      // newMOAndLoader has the newMO layout with aLoader added as a fourth string after plist, and
      // the same eight exception types.
      case 12: // newMOAndLoader
              {
                NVList _list = _orb().create_list(0);

                Any _impl = _orb().create_any();
                _impl.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("impl", _impl, org.omg.CORBA.ARG_IN.value);
                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _plist = _orb().create_any();
                _plist.type(SerializedObjectTypeHelper.type());
                _list.add_value("plist", _plist, org.omg.CORBA.ARG_IN.value);
                Any _aLoader = _orb().create_any();
                _aLoader.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("aLoader", _aLoader, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String impl = _impl.extract_string();
                String name = _name.extract_string();
                byte plist[] = SerializedObjectTypeHelper.extract(_plist);
	        // aLoader is extracted after plist to mirror the declaration order, though every value
	        // is already in place once params has run.
	        String aLoader = _aLoader.extract_string();
	        String _result;
                try {
                _result = newMOAndLoader(impl,name,plist,aLoader);
	        } catch (JdmkIllegalAccessException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkClassNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkClassNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstanceAlreadyExistException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceAlreadyExistExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstantiationException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstantiationExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
	        Any __result = _orb().create_any();
	        __result.insert_string(_result);
	        r.result(__result);
              }
              break;
      // newDBMOAndLoader mirrors newMOAndLoader in parameters, exceptions and string result; it
      // differs only in which subclass method it calls.
      case 13: // newDBMOAndLoader
              {
                NVList _list = _orb().create_list(0);

                Any _impl = _orb().create_any();
                _impl.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("impl", _impl, org.omg.CORBA.ARG_IN.value);
                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                Any _plist = _orb().create_any();
                _plist.type(SerializedObjectTypeHelper.type());
                _list.add_value("plist", _plist, org.omg.CORBA.ARG_IN.value);
                Any _aLoader = _orb().create_any();
                _aLoader.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("aLoader", _aLoader, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String impl = _impl.extract_string();
                String name = _name.extract_string();
                byte plist[] = SerializedObjectTypeHelper.extract(_plist);
	        String aLoader = _aLoader.extract_string();
	        String _result;
                try {
                _result = newDBMOAndLoader(impl,name,plist,aLoader);
	        } catch (JdmkIllegalAccessException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkClassNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkClassNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstanceAlreadyExistException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceAlreadyExistExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstantiationException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstantiationExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
	        Any __result = _orb().create_any();
	        __result.insert_string(_result);
	        r.result(__result);

              }
              break;
      // addObject takes the serialized object first and its logicalName second, the reverse of the
      // operations that lead with a name string; it declares four exception types and returns
      // nothing.
      case 14: // addObject
              {
                NVList _list = _orb().create_list(0);

                Any _object = _orb().create_any();
                // The first entry gets the serialized TypeCode and the second the string TypeCode;
                // swapping these add_value calls would make the client's bytes unmarshal against
                // the wrong types.
                _object.type(SerializedObjectTypeHelper.type());
                _list.add_value("object", _object, org.omg.CORBA.ARG_IN.value);
                Any _logicalName = _orb().create_any();
                _logicalName.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("logicalName", _logicalName, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                byte object[] = SerializedObjectTypeHelper.extract(_object);
                // Assigns the method-scope variable declared at the top of invoke instead of a
                // block-local one; the call below is its only use.
                logicalName = _logicalName.extract_string();
                try {
                  addObject(object,logicalName);
                } catch(JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch(JdmkInstanceAlreadyExistException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceAlreadyExistExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch(JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch(JdmkInvalidSerializedListException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                // Like the other void operations, completion is reported with an Any that carries
                // only the void TypeCode.
                Any __result = _orb().create_any();
                __result.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
                r.result(__result);
              }
              break;
      // deleteMO takes one string, name, and returns nothing; it declares four exception types,
      // including JdmkInstanceNotFoundException.
      case 15: // deleteMO
              {
                NVList _list = _orb().create_list(0);

                Any _name = _orb().create_any();
                _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("name", _name, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String name = _name.extract_string();
                try {
                  deleteMO(name);
                } catch (JdmkInvocationTargetException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstanceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
                __result.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
                r.result(__result);
              }
              break;
      // addListener takes three strings, mo, listen and receiver, in that order, and returns a
      // string from the subclass that is sent back unchanged; six exception types are forwarded.
      case 16: // addListener
              {
                NVList _list = _orb().create_list(0);

                Any _mo = _orb().create_any();
                _mo.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("mo", _mo, org.omg.CORBA.ARG_IN.value);
                Any _listen = _orb().create_any();
                _listen.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("listen", _listen, org.omg.CORBA.ARG_IN.value);
                Any _receiver = _orb().create_any();
                _receiver.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("receiver", _receiver, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String mo = _mo.extract_string();
                String listen = _listen.extract_string();
                String receiver = _receiver.extract_string();
                String _result;
                try {
                _result = addListener(mo,listen,receiver);
                } catch (JdmkInstanceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkIllegalAccessException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServiceNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkClassNotFoundException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkClassNotFoundExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                } catch (JdmkInstantiationException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkInstantiationExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
                __result.insert_string(_result);
                r.result(__result);
              }
              break;
      // removeListener takes a single string, ref, returns nothing, and declares only the server
      // runtime exception.
      case 17: // removeListener
              {
                NVList _list = _orb().create_list(0);

                Any _ref = _orb().create_any();
                _ref.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("ref", _ref, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String ref = _ref.extract_string();
                try {
                removeListener(ref);
                } catch (JdmkServerRuntimeException my_ex) {
                  Any _any = _orb().create_any();
                  JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
                  r.except(_any);
                  return;
                }
                Any __result = _orb().create_any();
                __result.type(_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_void));
                r.result(__result);
              }
              break;
      // invokePerform has the widest layout: name, pfName, a list of serialized params and a
      // string-list signature, in that order; it declares seven exception types, including
      // JdmkNoSuchMethodException, which appears in no other case.
      case 18: // invokePerform
	      {
                NVList _list = _orb().create_list(0);
	        Any _name = _orb().create_any();
	        _name.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
	        _list.add_value("name",_name, org.omg.CORBA.ARG_IN.value);
                Any _pfName = _orb().create_any();
                _pfName.type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                _list.add_value("pfName", _pfName, org.omg.CORBA.ARG_IN.value);
                Any _params = _orb().create_any();
                // params uses the same sequence-of-byte-arrays type as getValues' id list, so each
                // argument arrives as its own byte array.
                _params.type(SerializedObjectListTypeHelper.type());
                _list.add_value("params",_params,org.omg.CORBA.ARG_IN.value);
                Any _signature = _orb().create_any();
                // signature uses the string-list type that getObject returns, here as an input.
                _signature.type(StringListTypeHelper.type());
                _list.add_value("signature", _signature, org.omg.CORBA.ARG_IN.value);
                r.params(_list);
                String name = _name.extract_string();
                String pfName = _pfName.extract_string();
                // params and signature are extracted separately and passed on exactly as decoded;
                // any rule linking their lengths, such as one signature entry per argument, is
                // left to invokePerform.
                byte params[][] = SerializedObjectListTypeHelper.extract(_params);
                String signature[] = StringListTypeHelper.extract(_signature);
                byte result[];
                try {
                  result = invokePerform(name,pfName,params,signature);
                } catch (JdmkInstanceNotFoundException my_ex) {
                        Any _any = _orb().create_any();
                        JdmkInstanceNotFoundExceptionHelper.insert(_any, my_ex);
	                r.except(_any);
         
                        return;
	        } catch (JdmkInvocationTargetException my_ex) {
                        Any _any = _orb().create_any();
                        JdmkInvocationTargetExceptionHelper.insert(_any, my_ex);
                        r.except(_any);
                        return;
	        } catch (JdmkServiceNotFoundException my_ex) {
                        Any _any = _orb().create_any();
                        JdmkServiceNotFoundExceptionHelper.insert(_any, my_ex);
                        r.except(_any);
                        return;
                } catch (JdmkNoSuchMethodException my_ex) {
	                Any _any = _orb().create_any();
	                JdmkNoSuchMethodExceptionHelper.insert(_any, my_ex);
	                r.except(_any);
	                return;
                } catch (JdmkIllegalAccessException my_ex) {
	                Any _any = _orb().create_any();
	                JdmkIllegalAccessExceptionHelper.insert(_any, my_ex);
	                r.except(_any);
	                return;
	        } catch (JdmkServerRuntimeException my_ex) {
	                Any _any = _orb().create_any();
	                JdmkServerRuntimeExceptionHelper.insert(_any, my_ex);
	                r.except(_any);
	                return;
        	} catch (JdmkInvalidSerializedListException my_ex) {
	                Any _any = _orb().create_any();
	                JdmkInvalidSerializedListExceptionHelper.insert(_any, my_ex);
	                r.except(_any);
	                return;
	        }
        	// The bytes from invokePerform go back with the serialized-object helper, like every
        	// other byte-array result in this class.
        	Any __result = _orb().create_any();
	        SerializedObjectTypeHelper.insert(__result,result);
	        r.result(__result);
	        }
	        break;
      // getClassVersion, getServiceName and getProtocol take no arguments and declare no checked
      // exceptions, so these three cases have no catch blocks. An unchecked exception from the
      // subclass propagates out of invoke to the ORB instead of becoming a user exception.
      case 19: //  getClassVersion
                {
                NVList _list = _orb().create_list(0);
                r.params(_list);
                // The result Any is created before the call; if the call throws, the Any is simply
                // dropped and no result is set.
                Any __result = _orb().create_any();
                String  classVersion = getClassVersion();
                __result.insert_string(classVersion);
 
                r.result(__result);
                }
                break;
      // Same shape as getClassVersion: empty parameter list, then the service name string as the
      // result.
      case 20: //  getServiceName
                {
                NVList _list = _orb().create_list(0);
                r.params(_list);
                Any __result = _orb().create_any();
                String  serviceName = getServiceName();
                __result.insert_string(serviceName);
 
                r.result(__result);
        }
        break;
      // Same shape again, returning the protocol string from the subclass.
      case 21: //  getProtocol
        {
                NVList _list = _orb().create_list(0);
                r.params(_list);
                Any __result = _orb().create_any();
                String  protocol = getProtocol();
                __result.insert_string(protocol);
  
                r.result(__result);
        }
                break;
      // Runs for any case number the switch does not list; BAD_OPERATION with minor code 0 and
      // COMPLETED_MAYBE sends the client a system exception instead of a reply.
      default:
                throw new org.omg.CORBA.BAD_OPERATION(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
  }

  /**
   * Called by case 5 with the five decoded inputs. The returned bytes become the reply; any of the
   * listed exceptions reaches the client as the matching user exception, because each has its own
   * catch block there.
   */
  public abstract byte[] SetIndexedValue(String name, String id, byte[] value, String op, int pos)
      throws JdmkInstanceNotFoundException, JdmkInvocationTargetException, JdmkIllegalAccessException,
      JdmkServiceNotFoundException, JdmkPropertyNotFoundException, JdmkInvalidPropertyValueException,
      JdmkClassNotFoundException, JdmkInstantiationException, JdmkServerRuntimeException,
      JdmkInvalidSerializedListException;

  /**
   * Called by case 4; same contract and same ten exception types as SetIndexedValue, without the
   * position argument.
   */
  public abstract byte[] SetValue(String name, String id, byte[] value, String op)
      throws JdmkInstanceNotFoundException, JdmkInvocationTargetException, JdmkIllegalAccessException,
      JdmkServiceNotFoundException, JdmkPropertyNotFoundException, JdmkInvalidPropertyValueException,
      JdmkClassNotFoundException, JdmkInstantiationException, JdmkServerRuntimeException,
      JdmkInvalidSerializedListException;

  /**
   * Called by case 16; the string it returns is written into the reply with insert_string.
   */
  public abstract String addListener(String mo, String listen, String receiver)
      throws JdmkInstanceNotFoundException, JdmkIllegalAccessException, JdmkServiceNotFoundException,
      JdmkClassNotFoundException, JdmkServerRuntimeException, JdmkInstantiationException;

  /**
   * Called by case 14 with the object bytes and the logical name; returning normally produces a
   * void reply.
   */
  public abstract void addObject(byte[] object, String logicalName)
      throws JdmkServiceNotFoundException, JdmkInstanceAlreadyExistException, JdmkServerRuntimeException,
      JdmkInvalidSerializedListException;

  /**
   * Called by case 15; returning normally produces a void reply, and each of the four declared
   * exceptions is forwarded.
   */
  public abstract void deleteMO(String name)
      throws JdmkInvocationTargetException, JdmkServiceNotFoundException, JdmkServerRuntimeException,
      JdmkInstanceNotFoundException;

  /**
   * Called by case 19; with no checked exceptions, it can only return a string or throw an
   * unchecked exception that leaves invoke.
   */
  public abstract String getClassVersion();

  /**
   * Called by case 7; its string result is inserted directly, and its one declared exception is
   * forwarded.
   */
  public abstract String getDomain() throws JdmkServerRuntimeException;

  /**
   * Called by case 2; pos is the client's 32-bit value, passed on as it was sent.
   */
  public abstract byte[] getIndexedValue(String name, String property, int pos)
      throws JdmkInstanceNotFoundException, JdmkPropertyNotFoundException, JdmkServiceNotFoundException,
      JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;

  /**
   * Called by case 0; the returned array is sent as the string-list reply.
   */
  public abstract String[] getObject(String name, byte[] query)
      throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException, JdmkServerRuntimeException,
      JdmkInvalidSerializedListException;

  /**
   * Called by case 21 with no arguments; no checked exceptions can be forwarded.
   */
  public abstract String getProtocol();

  /**
   * Called by case 20 with no arguments; no checked exceptions can be forwarded.
   */
  public abstract String getServiceName();

  /**
   * Called by case 1; the bytes it returns go back with the serialized-object helper.
   */
  public abstract byte[] getValue(String name, String property)
      throws JdmkInstanceNotFoundException, JdmkPropertyNotFoundException, JdmkServiceNotFoundException,
      JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkInvalidSerializedListException;

  /**
   * Called by case 3 with one byte array per requested id; it returns one combined byte array.
   */
  public abstract byte[] getValues(String name, byte[][] propertyIdList)
      throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException, JdmkServerRuntimeException,
      JdmkInvalidSerializedListException;

  /**
   * Called by case 18; receives params and signature exactly as they were unmarshalled.
   */
  public abstract byte[] invokePerform(String name, String pfName, byte[][] params, String[] signature)
      throws JdmkInstanceNotFoundException, JdmkInvocationTargetException, JdmkServiceNotFoundException,
      JdmkNoSuchMethodException, JdmkIllegalAccessException, JdmkServerRuntimeException,
      JdmkInvalidSerializedListException;

  /**
   * Called by case 9; its string result is sent back with insert_string.
   */
  public abstract String newDBMO(String impl, String name, byte[] plist)
      throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException,
      JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException,
      JdmkServerRuntimeException, JdmkInvalidSerializedListException;

  /**
   * Called by case 13; same contract as newMOAndLoader.
   */
  public abstract String newDBMOAndLoader(String impl, String name, byte[] plist, String aLoader)
      throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException,
      JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException,
      JdmkServerRuntimeException, JdmkInvalidSerializedListException;

  /**
   * Called by case 10; same parameters and exception types as newDBMO.
   */
  public abstract String newMO(String impl, String name, byte[] plist)
      throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException,
      JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException,
      JdmkServerRuntimeException, JdmkInvalidSerializedListException;

  /**
   * Called by case 12; newMO's parameters plus aLoader as the fourth argument.
   */
  public abstract String newMOAndLoader(String impl, String name, byte[] plist, String aLoader)
      throws JdmkIllegalAccessException, JdmkClassNotFoundException, JdmkServiceNotFoundException,
      JdmkInstanceAlreadyExistException, JdmkInstantiationException, JdmkInvocationTargetException,
      JdmkServerRuntimeException, JdmkInvalidSerializedListException;

  /**
   * Called by case 11; returning normally produces a void reply.
   */
  public abstract void newNamedObj(String className, String aLoader)
      throws JdmkIllegalAccessException, JdmkInstantiationException, JdmkClassNotFoundException,
      JdmkServerRuntimeException, JdmkServiceNotFoundException;

  /**
   * Called by case 8; returning normally produces a void reply, and each of the six declared
   * exceptions is forwarded.
   */
  public abstract void newObj(String className)
      throws JdmkIllegalAccessException, JdmkInstantiationException, JdmkClassNotFoundException,
      JdmkInvocationTargetException, JdmkServerRuntimeException, JdmkServiceNotFoundException;

  /**
   * Called by case 17; only the server runtime exception is forwarded to the client.
   */
  public abstract void removeListener(String ref) throws JdmkServerRuntimeException;

  /**
   * Called by case 6 with the name and the serialized modif block; the bytes it returns are the
   * reply.
   */
  public abstract byte[] setValues(String name, byte[] modif)
      throws JdmkInstanceNotFoundException, JdmkServiceNotFoundException, JdmkServerRuntimeException,
      JdmkInvalidSerializedListException;
}
