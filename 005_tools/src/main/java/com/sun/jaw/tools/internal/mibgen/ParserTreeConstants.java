/*
 * Node type numbers for the parse tree, each paired with a display name. A node's id indexes
 * jjtNodeName, so JJTOIDVALUE = 30 gives jjtNodeName[30] = "OidValue". These ids form their own
 * numbering, separate from the token kinds in ParserConstants; for example, JJTRANGE = 22 and
 * RANGE = 98 do not refer to each other. The constants and the name array must stay in the same
 * order and count, 68 entries from 0 to 67.
 */
package com.sun.jaw.tools.internal.mibgen;

public interface ParserTreeConstants
{
   /**
    * Ids run in one unbroken sequence starting at zero, because the id is used directly as an
    * array index.
    */
   public int JJTMIBS = 0;
   public int JJTMIB = 1;
   public int JJTMODULEIDENTIFIER = 2;
   public int JJTMODULEBODY = 3;
   public int JJTASSIGNMENT = 4;
   public int JJTSYNTAXDEFINITION = 5;
   public int JJTNAMEDTYPE = 6;
   public int JJTOBJECTTYPEDEFINITION = 7;
   public int JJTVALUEDEFINITION = 8;
   public int JJTEXPORTS = 9;
   public int JJTIMPORTS = 10;
   public int JJTSYMBOLSIMPORTED = 11;
   public int JJTSYMBOLSLIST = 12;
   public int JJTTYPE = 13;
   public int JJTBUILTINTYPE = 14;
   public int JJTTAG = 15;
   public int JJTSUBTYPE = 16;
   public int JJTSEQUENCETYPE = 17;
   public int JJTCHOICETYPE = 18;
   public int JJTNAMEDBITLIST = 19;
   public int JJTKIBBLE = 20;
   public int JJTINTSUBTYPE = 21;
   public int JJTRANGE = 22;
   public int JJTRANGEVALUE = 23;
   public int JJTENUM = 24;
   public int JJTDEFINEDTYPE = 25;
   public int JJTTYPEREFERENCE = 26;
   public int JJTEXTERNALTYPEREFERENCE = 27;
   public int JJTVALUE = 28;
   public int JJTDEFINEDVALUE = 29;
   public int JJTOIDVALUE = 30;
   public int JJTOBJECTSUBID = 31;
   public int JJTINTEGERVALUE = 32;
   public int JJTBOOLEANVALUE = 33;
   public int JJTBITSTRINGVALUE = 34;
   public int JJTNAMEBITLIST = 35;
   public int JJTIDENTIFIER = 36;
   public int JJTINDEXTYPES = 37;
   /**
    * Object type definitions have three separate kinds, a base form plus V1 and V2 forms, and trap
    * types have their own kind between the two.
    */
   public int JJTOBJECTTYPEDEFINITIONV1 = 38;
   public int JJTTRAPTYPE = 39;
   public int JJTOBJECTTYPEDEFINITIONV2 = 40;
   public int JJTINDEXPARTS = 41;
   public int JJTINDEXTYPESV2 = 42;
   public int JJTMODULEIDENTITY = 43;
   public int JJTREVISION = 44;
   public int JJTTEXTUALCONVENTION = 45;
   public int JJTMODULECOMPLIANCE = 46;
   public int JJTMODULE = 47;
   public int JJTCOMPLIANCE = 48;
   public int JJTCOMPLIANCEGROUP = 49;
   public int JJTOBJECT = 50;
   public int JJTOBJECTIDENTITY = 51;
   public int JJTNOTIFICATIONTYPE = 52;
   public int JJTOBJECTSPART = 53;
   public int JJTOBJECTGROUP = 54;
   public int JJTNOTIFICATIONGROUP = 55;
   public int JJTRESERVED = 56;
   public int JJTMACRODEFINITION = 57;
   public int JJTMACROBODY = 58;
   public int JJTMACROALTERNATIVELIST = 59;
   public int JJTMACROALTERNATIVE = 60;
   public int JJTSYMBOLELEMENT = 61;
   public int JJTSYMBOLDEFN = 62;
   public int JJTEMBEDDEDDEFINITIONS = 63;
   public int JJTLOCALTYPEASSIGNMENT = 64;
   public int JJTLOCALVALUEASSIGNMENT = 65;
   public int JJTMACROTYPE = 66;
   /**
    * JJTVOID is the highest id. Its name "void" is the final element of jjtNodeName, so a new kind
    * inserted before it must also be inserted at the matching position in the array.
    */
   public int JJTVOID = 67;


   /**
    * Element i is the name of the node kind whose constant equals i. Changing this order without
    * changing the constants would give every later node the wrong name.
    */
   public String[] jjtNodeName = {
      "Mibs",
      "Mib",
      "ModuleIdentifier",
      "ModuleBody",
      "Assignment",
      "SyntaxDefinition",
      "NamedType",
      "ObjectTypeDefinition",
      "ValueDefinition",
      "Exports",
      "Imports",
      "SymbolsImported",
      "SymbolsList",
      "Type",
      "BuiltinType",
      "Tag",
      "SubType",
      "SequenceType",
      "ChoiceType",
      "NamedBitList",
      "Kibble",
      "IntSubType",
      "Range",
      "RangeValue",
      "Enum",
      "DefinedType",
      "TypeReference",
      "ExternalTypeReference",
      "Value",
      "DefinedValue",
      "OidValue",
      "ObjectSubID",
      "IntegerValue",
      "BooleanValue",
      "BitStringValue",
      "NameBitList",
      "Identifier",
      "IndexTypes",
      "ObjectTypeDefinitionV1",
      "TrapType",
      "ObjectTypeDefinitionV2",
      "IndexParts",
      "IndexTypesV2",
      "ModuleIdentity",
      "Revision",
      "TextualConvention",
      "ModuleCompliance",
      "Module",
      "Compliance",
      "ComplianceGroup",
      "Object",
      "ObjectIdentity",
      "NotificationType",
      "ObjectsPart",
      "ObjectGroup",
      "NotificationGroup",
      "Reserved",
      "MacroDefinition",
      "MacroBody",
      "MacroAlternativeList",
      "MacroAlternative",
      "SymbolElement",
      "SymbolDefn",
      "EmbeddedDefinitions",
      "LocalTypeAssignment",
      "LocalValueAssignment",
      "MacroType",
      "void",
   };
}
