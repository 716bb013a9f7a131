package com.sun.jaw.reference.query;

/**
 * Implements the match of a string attribute against a pattern. In the
 * pattern, <code>*</code> stands for any sequence of characters,
 * <code>?</code> for any one character, <code>[...]</code> for one of the
 * characters listed (ranges such as <code>a-z</code> allowed, a leading
 * <code>!</code> negates the set), and <code>\</code> quotes the next
 * character.
 */
public class MatchQueryExp extends QueryExp {

    /** Empty constructor required for serialization. */
    public MatchQueryExp() {
    }

    /**
     * Creates the match of an attribute against a pattern.
     *
     * @param a the attribute
     * @param s the pattern
     */
    public MatchQueryExp(AttributeExp a, StringValueExp s) {
        exp = a;
        // Only the string of the pattern is kept, not the StringValueExp.
        pattern = s.getValue();
    }

    /**
     * Applies the match: true when the value of the attribute is a
     * string that matches the pattern.
     *
     * @param obj The object to which the query expression must be applied.
     */
    public boolean apply(Object obj)
        throws BadStringOperationException, BadBinaryOpExpressionException,
        BadAttributeValueException, InvalidApplicationException {
        ValueExp val = exp.apply(obj);
        // A value that is not a string never matches, rather than raising an error.
        if (!(val instanceof StringValueExp)) {
            return false;
        }
        return match(((StringValueExp)val).getValue(), 0, pattern, 0);
    }

    /**
     * Matches s from index i against p from index j.
     */
    private static boolean match(String s, int i, String p, int j) {
        while (j < p.length()) {
            char c = p.charAt(j);
            // '*' tries every split point, from matching nothing up to the rest of s: "a*c" on
            // "abbc" tries k = 1 to 4.
            if (c == '*') {
                for (int k = i; k <= s.length(); k++) {
                    if (match(s, k, p, j + 1)) {
                        return true;
                    }
                }
                return false;
            }
            // Every pattern character other than '*' needs one character of s.
            if (i >= s.length()) {
                return false;
            }
            char sc = s.charAt(i);
            if (c == '[') {
                // The search starts at j + 2 so that a ']' right after '[' is a member of the set,
                // as in "[]a]".
                int end = p.indexOf(']', j + 2);
                // An unclosed '[' fails the match; it is not taken literally.
                if (end < 0) {
                    return false;
                }
                boolean negate = p.charAt(j + 1) == '!';
                boolean found = false;
                for (int k = negate ? j + 2 : j + 1; k < end; k++) {
                    // A range needs a character on both sides of '-', as in "a-z"; in "[a-]" both
                    // 'a' and '-' are literal.
                    if (k + 2 < end && p.charAt(k + 1) == '-') {
                        found |= (sc >= p.charAt(k) && sc <= p.charAt(k + 2));
                        k += 2;
                    } else {
                        found |= (sc == p.charAt(k));
                    }
                }
                // A plain set needs a member found, a negated set needs none.
                if (found == negate) {
                    return false;
                }
                j = end + 1;
            } else {
                // A trailing '\' has nothing to quote and matches a literal backslash.
                if (c == '\\' && j + 1 < p.length()) {
                    c = p.charAt(++j);
                } else if (c == '?') {
                    c = sc;
                }
                if (c != sc) {
                    return false;
                }
                j++;
            }
            // Each path reaching here has consumed exactly one character of s.
            i++;
        }
        // The pattern is used up, so s must be used up too.
        return i == s.length();
    }

    /** Returns a string representation of the query expression. */
    public String toString() {
        return exp + " like '" + pattern + "'";
    }

    /**
     * The attribute expression.
     * @serial
     */
    private AttributeExp exp;

    /**
     * The pattern.
     * @serial
     */
    private String pattern;
}
