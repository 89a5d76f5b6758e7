/*
 * Gathers int arrays as static constants. Nine named fields take R.styleable arrays directly, and
 * sixteen lettered fields are set in the static block, which runs after those field initializers
 * because Java runs static initializers in text order. Three lettered fields reuse R.styleable
 * arrays and the rest get literal lists.
 */
package com.alsabex.selfcare;

public final class StyleableAttrs {
    /**
     * Arrays are mutable, so final fixes only the reference, and any caller can still write the
     * elements.
     */
    public static final int[] attrIdsA;
    public static final int[] attrIdsB;
    public static final int[] attrIdsC;
    public static final int[] attrIdsD;
    public static final int[] attrIdsE;
    public static final int[] attrIdsF;
    public static final int[] attrIdsG;
    public static final int[] attrIdsH;
    public static final int[] attrIdsI;
    public static final int[] attrIdsJ;
    public static final int[] attrIdsK;
    public static final int[] attrIdsL;
    public static final int[] attrIdsM;
    public static final int[] attrIdsN;
    public static final int[] attrIdsO;
    public static final int[] attrIdsP;
    public static final int[] CardActionView = R.styleable.CardActionView;
    public static final int[] PaymentMethodView = R.styleable.PaymentMethodView;
    public static final int[] SelectorErrorView = R.styleable.SelectorErrorView;
    public static final int[] prefixedEditText = R.styleable.PrefixedEditText;
    public static final int[] passcodeInputViewAttrs = R.styleable.PasscodeInputView;
    public static final int[] customGroupTextView = R.styleable.CustomGroupTextView;
    public static final int[] customDataGraph = R.styleable.CustomDataGraph;
    public static final int[] customImageView = R.styleable.CustomImageView;
    public static final int[] horizontalPagerAttrs = R.styleable.HorizontalPager;

    static {
        // Built element by element into a two-entry array, with the same result as a literal.
        int[] iArr = new int[2];
        iArr[0] = 2130969950;
        iArr[1] = 2130970044;
        attrIdsA = iArr;
        attrIdsB = new int[]{2130969071, 2130969072, 2130969342, 2130969343, 2130969709};
        // Same array object as customGroupTextView, so a write through one shows in the other.
        attrIdsC = R.styleable.CustomGroupTextView;
        attrIdsD = new int[]{2130969001};
        attrIdsE = new int[]{2130968881, 2130968887, 2130968928, 2130969790, 2130969978};
        attrIdsF = new int[]{2130968646};
        // Eleven entries, the longest literal list here.
        attrIdsG = new int[]{16842927, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
                2130969199, 2130969200, 2130969373, 2130969491};
        attrIdsH = new int[]{2130969324, 2130969698, 2130969724};
        attrIdsI = new int[]{2130969594};
        attrIdsJ = new int[]{2130969002};
        attrIdsK = new int[]{2130969320, 2130969735};
        attrIdsL = new int[]{2130969147};
        // Same object as SelectorErrorView above.
        attrIdsM = R.styleable.SelectorErrorView;
        attrIdsN = new int[]{2130968774, 2130968777, 2130968781, 2130968783, 2130968784, 2130968786, 2130968791};
        attrIdsO = new int[]{2130968592, 2130969049, 2130969117, 2130969980, 2130970148};
        // The only lettered field whose R.styleable source has no named field in this class.
        attrIdsP = R.styleable.SpinnerErrorView;
    }
}
