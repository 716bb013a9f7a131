/*
 * Token kind numbers that the lexer and parser share. Each constant is a token kind, and the same
 * number indexes tokenImage, which holds the text used to show that kind in messages. For example,
 * ACCESS = 6 and tokenImage[6] is "ACCESS" in quotes. Constant names do not always match the
 * keyword text, so look the image up by number rather than by name.
 */
package com.sun.jaw.tools.internal.mibgen;

/**
 * Token literal values.
 *
 */
public
interface ParserConstants {

  /**
   * Kind 0 marks end of input. Kinds 1 to 5 exist only in tokenImage (space, tab, newline, return
   * and an unnamed kind 5), so no constant here refers to them.
   */
  int EOF = 0;
  int ACCESS = 6;
  int AFN = 7;
  int AGENT = 8;
  int APPLICATION = 9;
  int ASSIGN = 10;
  int AUGMENTS = 11;
  int BEGIN = 12;
  int BIT = 13;
  int BITS = 14;
  int CHOICE = 15;
  int CONTACT = 16;
  int CURRENT = 17;
  int DEFINITIONS = 18;
  int DEFVAL = 19;
  int DEPRECATED = 20;
  int DESCRIPTION = 21;
  int DISPLAY = 22;
  int EMPTY = 23;
  int END = 24;
  /**
   * IDENT is the upper-case keyword IDENTIFIER, and ID is the lower-case word identifier. The
   * token class for user names is IDENTIFIER = 87, not this constant.
   */
  int ENTERPRISE = 25;
  int EXPLICIT = 26;
  int EXPORTS = 27;
  int FALSE = 28;
  int FROM = 29;
  int GROUP = 30;
  int IDENT = 31;
  int ID = 32;
  int IMPLICIT = 33;
  int IMPLIED = 34;
  int IMPORTS = 35;
  int INDEX = 36;
  int INTEGER = 37;
  int LASTUPDATE = 38;
  int MACRO = 39;
  int MANDATGROUPS = 40;
  int MANDATORY = 41;
  int MAXACCESS = 42;
  int MIN_ACCESS = 43;
  int MODULE = 44;
  int MODULE_COMPLIANCE = 45;
  int MODULE_IDENTITY = 46;
  int NA = 47;
  int NOTATION = 48;
  int NOTIFICATIONS = 49;
  int NOTIFICATION_GROUP = 50;
  int NOTIFICATION_TYPE = 51;
  int NULL = 52;
  int NUMBER = 53;
  int OBJECT = 54;
  int OBJECTS = 55;
  int OBJECT_IDENTITY = 56;
  int OBJECT_GROUP = 57;
  int OBJECT_TYPE = 58;
  int OBSOLETE = 59;
  int OCTET = 60;
  int OF = 61;
  int OPTIONAL = 62;
  int ORG = 63;
  int REFERENCE = 64;
  int REVISION = 65;
  /**
   * Keyword matching is case sensitive, so pairs like STR ("string") and STRING ("STRING"), TYPE
   * and TYPE_MACRO, or VAL and VALUE are separate kinds.
   */
  int RC = 66;
  int RO = 67;
  int RW = 68;
  int SEQUENCE = 69;
  int SIZE = 70;
  int STATUS = 71;
  int STR = 72;
  int STRING = 73;
  int SYNTAX = 74;
  int TEXTUAL_CONVENTION = 75;
  int TRAP_TYPE = 76;
  int TRUE = 77;
  int TYPE = 78;
  int TYPE_MACRO = 79;
  int UNITS = 80;
  int UNIVERSAL = 81;
  int VAL = 82;
  int VALUE = 83;
  int VARIABLES = 84;
  int WO = 85;
  int WRITE_SYNTAX = 86;
  /**
   * From here to CSTRING the kinds are classes of text rather than fixed words, which is why their
   * images are written in angle brackets.
   */
  int IDENTIFIER = 87;
  int TYPEREFERENCE = 88;
  int LETTER = 89;
  int DIGIT = 90;
  int INTEGER_LITERAL = 91;
  int NEGATIVE_INTEGER = 92;
  int BSTRING = 93;
  int HSTRING = 94;
  int CSTRING = 95;
  int SEMICOLON = 96;
  int COMMA = 97;
  /**
   * RANGE is the last named kind. The punctuation kinds 99 to 108 ([ ] ( | ) { } . < >) appear
   * only in tokenImage, so code can reach them only by number.
   */
  int RANGE = 98;

  /**
   * DEFAULT shares the value 0 with EOF but belongs to another set of constants, the lexer states.
   * It is not a token kind.
   */
  int DEFAULT = 0;

  /**
   * Keyword and symbol images keep their own double quotes, so messages show them quoted. Adding
   * or removing an entry shifts every later kind out of step with the constants above.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<token of kind 5>",
    "\"ACCESS\"",
    "\"accessible-for-notify\"",
    "\"AGENT-CAPABILITIES\"",
    "\"APPLICATION\"",
    "\"::=\"",
    "\"AUGMENTS\"",
    "\"BEGIN\"",
    "\"BIT\"",
    "\"BITS\"",
    "\"CHOICE\"",
    "\"CONTACT-INFO\"",
    "\"current\"",
    "\"DEFINITIONS\"",
    "\"DEFVAL\"",
    "\"deprecated\"",
    "\"DESCRIPTION\"",
    "\"DISPLAY-HINT\"",
    "\"empty\"",
    "\"END\"",
    "\"ENTERPRISE\"",
    "\"EXPLICIT\"",
    "\"EXPORTS\"",
    "\"FALSE\"",
    "\"FROM\"",
    "\"GROUP\"",
    "\"IDENTIFIER\"",
    "\"identifier\"",
    "\"IMPLICIT\"",
    "\"IMPLIED\"",
    "\"IMPORTS\"",
    "\"INDEX\"",
    "\"INTEGER\"",
    "\"LAST-UPDATED\"",
    "\"MACRO\"",
    "\"MANDATORY-GROUPS\"",
    "\"mandatory\"",
    "\"MAX-ACCESS\"",
    "\"MIN-ACCESS\"",
    "\"MODULE\"",
    "\"MODULE-COMPLIANCE\"",
    "\"MODULE-IDENTITY\"",
    "\"not-accessible\"",
    "\"NOTATION\"",
    "\"NOTIFICATIONS\"",
    "\"NOTIFICATION-GROUP\"",
    "\"NOTIFICATION-TYPE\"",
    "\"NULL\"",
    "\"number\"",
    "\"OBJECT\"",
    "\"OBJECTS\"",
    "\"OBJECT-IDENTITY\"",
    "\"OBJECT-GROUP\"",
    "\"OBJECT-TYPE\"",
    "\"obsolete\"",
    "\"OCTET\"",
    "\"OF\"",
    "\"optional\"",
    "\"ORGANIZATION\"",
    "\"REFERENCE\"",
    "\"REVISION\"",
    "\"read-create\"",
    "\"read-only\"",
    "\"read-write\"",
    "\"SEQUENCE\"",
    "\"SIZE\"",
    "\"STATUS\"",
    "\"string\"",
    "\"STRING\"",
    "\"SYNTAX\"",
    "\"TEXTUAL-CONVENTION\"",
    "\"TRAP-TYPE\"",
    "\"TRUE\"",
    "\"TYPE\"",
    "\"type\"",
    "\"UNITS\"",
    "\"UNIVERSAL\"",
    "\"value\"",
    "\"VALUE\"",
    "\"VARIABLES\"",
    "\"write-only\"",
    "\"WRITE-SYNTAX\"",
    "<IDENTIFIER>",
    "<TYPEREFERENCE>",
    "<LETTER>",
    "<DIGIT>",
    "<INTEGER_LITERAL>",
    "<NEGATIVE_INTEGER>",
    "<BSTRING>",
    "<HSTRING>",
    "<CSTRING>",
    "\";\"",
    "\",\"",
    "\"..\"",
    "\"[\"",
    "\"]\"",
    "\"(\"",
    "\"|\"",
    "\")\"",
    "\"{\"",
    "\"}\"",
    "\".\"",
    "\"<\"",
    "\">\"",
  };

}
