/*
 * Holds sixty-seven int arrays of ids and a set of int constants, each constant giving a position
 * inside one of those arrays. Every field is a blank static final that the single static
 * initializer assigns, so nothing has a value until class initialization runs, and the first read
 * of any field from another class triggers it. A caller picks an array such as STYLEABLE_18 and
 * reads the element at a matching constant, for example STYLEABLE_18[STYLEABLE_18_INDEX_8]. A
 * constant works only with the array named in its prefix, because the same id sits at different
 * positions in different arrays.
 */
package app.res.ids;

/**
 * Styleable attribute id arrays and the indices of attributes within them.
 * An index constant named STYLEABLE_n_INDEX_i points at position i of STYLEABLE_n.
 */
public final class ResourceIds {
    
    /**
     * This field is blank final and gets its value only in the static block, so it is not a
     * constant variable in the Java sense. Other classes read it at run time, that read starts
     * initialization of this class, and it cannot be used as a case label in a switch. Used with
     * its own array it selects STYLEABLE_18[8], which is 16843002.
     */
    public static final int STYLEABLE_18_INDEX_8;
    
    /**
     * STYLEABLE_18[82] is 2130969179. Positions 52 to 93 of that array hold the consecutive run
     * 2130969149 through 2130969190, so inside that run the element equals 2130969149 plus (index
     * - 52): 2130969149 + 30 = 2130969179.
     */
    public static final int STYLEABLE_18_INDEX_82;
    
    /**
     * STYLEABLE_19[26] is 2130968969. The number means something only for STYLEABLE_19. Position
     * 26 of STYLEABLE_18 holds 16843840, a different id, so using this constant with the wrong
     * array reads the wrong entry without any error.
     */
    public static final int STYLEABLE_19_INDEX_26;
    
    /**
     * STYLEABLE_19[78] is 2130969188. STYLEABLE_19 carries the run 2130969149 to 2130969190 at
     * positions 39 to 80, thirteen places earlier than STYLEABLE_18 does. This constant and
     * STYLEABLE_18_INDEX_91 therefore name the same id in their own arrays.
     */
    public static final int STYLEABLE_19_INDEX_78;
    
    /**
     * STYLEABLE_29[9] is 16843560, the last of the ten consecutive ids 16843551 to 16843560 that
     * open STYLEABLE_29 at positions 0 to 9.
     */
    public static final int STYLEABLE_29_INDEX_9;
    
    /**
     * STYLEABLE_32[8] is 16843770. STYLEABLE_32 does not contain 16843552 or 16843553, so this id
     * sits at position 8 here but at position 10 in STYLEABLE_29.
     */
    public static final int STYLEABLE_32_INDEX_8;
    
    /**
     * STYLEABLE_34[34] is 2130969169. In STYLEABLE_34 the run starting at 2130969149 begins at
     * position 14, so the element is 2130969149 + (34 - 14).
     */
    public static final int STYLEABLE_34_INDEX_34;
    
    /**
     * STYLEABLE_48[0] is 2130968893. STYLEABLE_48 has twelve entries, and each of positions 0 to
     * 11 has its own constant.
     */
    public static final int STYLEABLE_48_INDEX_0;
    
    /**
     * STYLEABLE_63[7] is 2130969345. STYLEABLE_63 has eleven entries, and each of positions 0 to
     * 10 has a constant.
     */
    public static final int STYLEABLE_63_INDEX_7;
    
    /**
     * STYLEABLE_18 has constants for positions 0 to 33 and then none until 52. Positions 34 to 51,
     * which hold 2130968963 to 2130968981, can be reached only with a literal index.
     */
    public static final int STYLEABLE_18_INDEX_13;
    
    /**
     * The declarations cycle through the arrays in a repeating pattern, and that order means
     * nothing. Each value is an independent literal assigned in the static block, so a constant
     * can be added or moved as long as the static block assigns it exactly once. The compiler
     * rejects a blank final that is left unassigned or assigned twice.
     */
    public static final int STYLEABLE_18_INDEX_83;
    
    public static final int STYLEABLE_19_INDEX_27;
    
    public static final int STYLEABLE_19_INDEX_79;
    
    public static final int STYLEABLE_29_INDEX_10;
    
    public static final int STYLEABLE_32_INDEX_9;
    
    public static final int STYLEABLE_34_INDEX_35;
    
    /**
     * STYLEABLE_48[1] is 2130968894, the middle of three consecutive ids at positions 0 to 2 of
     * that array.
     */
    public static final int STYLEABLE_48_INDEX_1;
    
    public static final int STYLEABLE_63_INDEX_8;
    
    public static final int STYLEABLE_18_INDEX_14;
    
    public static final int STYLEABLE_18_INDEX_84;
    
    public static final int STYLEABLE_19_INDEX_28;
    
    public static final int STYLEABLE_19_INDEX_80;
    
    public static final int STYLEABLE_29_INDEX_11;
    
    public static final int STYLEABLE_32_INDEX_10;
    
    public static final int STYLEABLE_34_INDEX_36;
    
    public static final int STYLEABLE_48_INDEX_2;
    
    public static final int STYLEABLE_63_INDEX_9;
    
    public static final int STYLEABLE_18_INDEX_15;
    
    public static final int STYLEABLE_18_INDEX_85;
    
    public static final int STYLEABLE_19_INDEX_29;
    
    public static final int STYLEABLE_19_INDEX_81;
    
    public static final int STYLEABLE_29_INDEX_12;
    
    public static final int STYLEABLE_32_INDEX_11;
    
    public static final int STYLEABLE_34_INDEX_37;
    
    public static final int STYLEABLE_48_INDEX_3;
    
    public static final int STYLEABLE_63_INDEX_10;
    
    public static final int STYLEABLE_18_INDEX_16;
    
    public static final int STYLEABLE_18_INDEX_86;
    
    public static final int STYLEABLE_19_INDEX_30;
    
    public static final int STYLEABLE_19_INDEX_82;
    
    public static final int STYLEABLE_29_INDEX_13;
    
    public static final int STYLEABLE_32_INDEX_12;
    
    public static final int STYLEABLE_34_INDEX_38;
    
    public static final int STYLEABLE_48_INDEX_4;
    
    public static final int STYLEABLE_18_INDEX_17;
    
    public static final int STYLEABLE_18_INDEX_87;
    
    public static final int STYLEABLE_19_INDEX_31;
    
    public static final int STYLEABLE_19_INDEX_83;
    
    public static final int STYLEABLE_29_INDEX_14;
    
    public static final int STYLEABLE_32_INDEX_13;
    
    public static final int STYLEABLE_34_INDEX_39;
    
    public static final int STYLEABLE_48_INDEX_5;
    
    /**
     * STYLEABLE_64[0] is 2130968818. The same id is at position 1 of STYLEABLE_55, so
     * STYLEABLE_55_INDEX_1 and this constant select equal values from different arrays.
     */
    public static final int STYLEABLE_64_INDEX_0;
    
    public static final int STYLEABLE_18_INDEX_18;
    
    public static final int STYLEABLE_18_INDEX_88;
    
    public static final int STYLEABLE_19_INDEX_32;
    
    public static final int STYLEABLE_19_INDEX_84;
    
    public static final int STYLEABLE_29_INDEX_15;
    
    public static final int STYLEABLE_32_INDEX_14;
    
    public static final int STYLEABLE_34_INDEX_40;
    
    public static final int STYLEABLE_48_INDEX_6;
    
    /**
     * STYLEABLE_64 has five entries, 2130968818 followed by the consecutive 2130969394 to
     * 2130969397, and each position 0 to 4 has a constant.
     */
    public static final int STYLEABLE_64_INDEX_1;
    
    public static final int STYLEABLE_18_INDEX_19;
    
    public static final int STYLEABLE_18_INDEX_89;
    
    public static final int STYLEABLE_19_INDEX_33;
    
    public static final int STYLEABLE_19_INDEX_85;
    
    public static final int STYLEABLE_29_INDEX_16;
    
    public static final int STYLEABLE_32_INDEX_15;
    
    public static final int STYLEABLE_34_INDEX_41;
    
    public static final int STYLEABLE_48_INDEX_7;
    
    public static final int STYLEABLE_64_INDEX_2;
    
    public static final int STYLEABLE_18_INDEX_20;
    
    public static final int STYLEABLE_18_INDEX_90;
    
    public static final int STYLEABLE_19_INDEX_34;
    
    public static final int STYLEABLE_19_INDEX_86;
    
    public static final int STYLEABLE_29_INDEX_17;
    
    /**
     * No STYLEABLE_32_INDEX_16 exists, so STYLEABLE_32[16], which is 2130969636, has no name here.
     * STYLEABLE_32[17] is 2130969637, the same id that STYLEABLE_30 holds at position 16.
     */
    public static final int STYLEABLE_32_INDEX_17;
    
    public static final int STYLEABLE_34_INDEX_42;
    
    public static final int STYLEABLE_48_INDEX_8;
    
    public static final int STYLEABLE_64_INDEX_3;
    
    public static final int STYLEABLE_18_INDEX_21;
    
    public static final int STYLEABLE_18_INDEX_91;
    
    public static final int STYLEABLE_19_INDEX_35;
    
    public static final int STYLEABLE_19_INDEX_87;
    
    public static final int STYLEABLE_32_INDEX_18;
    
    public static final int STYLEABLE_34_INDEX_43;
    
    public static final int STYLEABLE_48_INDEX_9;
    
    public static final int STYLEABLE_64_INDEX_4;
    
    public static final int STYLEABLE_18_INDEX_22;
    
    public static final int STYLEABLE_18_INDEX_92;
    
    public static final int STYLEABLE_19_INDEX_36;
    
    public static final int STYLEABLE_19_INDEX_88;
    
    /**
     * STYLEABLE_30[0] is 16843551. STYLEABLE_30 has twenty entries, and every position 0 to 19 has
     * a constant.
     */
    public static final int STYLEABLE_30_INDEX_0;
    
    public static final int STYLEABLE_32_INDEX_19;
    
    public static final int STYLEABLE_34_INDEX_44;
    
    public static final int STYLEABLE_48_INDEX_10;
    
    public static final int STYLEABLE_18_INDEX_23;
    
    public static final int STYLEABLE_18_INDEX_93;
    
    public static final int STYLEABLE_19_INDEX_37;
    
    public static final int STYLEABLE_19_INDEX_89;
    
    public static final int STYLEABLE_30_INDEX_1;
    
    public static final int STYLEABLE_34_INDEX_45;
    
    public static final int STYLEABLE_48_INDEX_11;
    
    public static final int STYLEABLE_18_INDEX_24;
    
    public static final int STYLEABLE_18_INDEX_94;
    
    public static final int STYLEABLE_19_INDEX_38;
    
    public static final int STYLEABLE_30_INDEX_2;
    
    /**
     * STYLEABLE_33[0] is 2130968995. STYLEABLE_33 has ten entries, and constants cover positions 0
     * to 9.
     */
    public static final int STYLEABLE_33_INDEX_0;
    
    public static final int STYLEABLE_34_INDEX_46;
    
    public static final int STYLEABLE_18_INDEX_25;
    
    public static final int STYLEABLE_18_INDEX_95;
    
    public static final int STYLEABLE_19_INDEX_39;
    
    public static final int STYLEABLE_30_INDEX_3;
    
    public static final int STYLEABLE_33_INDEX_1;
    
    public static final int STYLEABLE_34_INDEX_47;
    
    public static final int STYLEABLE_18_INDEX_26;
    
    public static final int STYLEABLE_18_INDEX_96;
    
    public static final int STYLEABLE_19_INDEX_40;
    
    /**
     * STYLEABLE_21[15] is 16843551. In STYLEABLE_18 the same id is at position 13, because
     * STYLEABLE_21 inserts 16843189 and 16843190 at positions 13 and 14. The id is also
     * STYLEABLE_16[1], STYLEABLE_29[0], STYLEABLE_30[0], STYLEABLE_32[0] and STYLEABLE_51[1].
     */
    public static final int STYLEABLE_21_INDEX_15;
    
    public static final int STYLEABLE_30_INDEX_4;
    
    public static final int STYLEABLE_33_INDEX_2;
    
    public static final int STYLEABLE_34_INDEX_48;
    
    public static final int STYLEABLE_18_INDEX_27;
    
    public static final int STYLEABLE_18_INDEX_97;
    
    public static final int STYLEABLE_19_INDEX_41;
    
    public static final int STYLEABLE_21_INDEX_16;
    
    public static final int STYLEABLE_30_INDEX_5;
    
    public static final int STYLEABLE_33_INDEX_3;
    
    public static final int STYLEABLE_34_INDEX_49;
    
    /**
     * STYLEABLE_51[0] is 16842972. STYLEABLE_51 has five entries, with constants for positions 0,
     * 1, 3 and 4.
     */
    public static final int STYLEABLE_51_INDEX_0;
    
    public static final int STYLEABLE_18_INDEX_28;
    
    public static final int STYLEABLE_18_INDEX_98;
    
    public static final int STYLEABLE_19_INDEX_42;
    
    public static final int STYLEABLE_21_INDEX_17;
    
    public static final int STYLEABLE_30_INDEX_6;
    
    public static final int STYLEABLE_33_INDEX_4;
    
    public static final int STYLEABLE_34_INDEX_50;
    
    public static final int STYLEABLE_51_INDEX_1;
    
    public static final int STYLEABLE_18_INDEX_29;
    
    public static final int STYLEABLE_18_INDEX_99;
    
    public static final int STYLEABLE_19_INDEX_43;
    
    public static final int STYLEABLE_21_INDEX_18;
    
    public static final int STYLEABLE_30_INDEX_7;
    
    public static final int STYLEABLE_33_INDEX_5;
    
    /**
     * STYLEABLE_34[54] is 2130969190. STYLEABLE_34 lacks 2130969180, so from position 45 onward
     * its run sits one place earlier than a gap-free run would put it: position 45 holds
     * 2130969181 and position 54 holds 2130969190.
     */
    public static final int STYLEABLE_34_INDEX_54;
    
    /**
     * STYLEABLE_51[3] is 2130969302. Position 2 of that array holds 2130969180, and no constant
     * names it.
     */
    public static final int STYLEABLE_51_INDEX_3;
    
    public static final int STYLEABLE_18_INDEX_30;
    
    /**
     * STYLEABLE_18[100] is 2130969198. The run in STYLEABLE_18 does not contain 2130969191, so
     * from position 94 on the element is 2130969192 + (index - 94): 2130969192 + 6 = 2130969198.
     */
    public static final int STYLEABLE_18_INDEX_100;
    
    public static final int STYLEABLE_19_INDEX_44;
    
    public static final int STYLEABLE_21_INDEX_19;
    
    public static final int STYLEABLE_30_INDEX_8;
    
    public static final int STYLEABLE_33_INDEX_6;
    
    public static final int STYLEABLE_34_INDEX_55;
    
    /**
     * STYLEABLE_51[4] is 2130969627, the last entry of STYLEABLE_51 and also the last entry of
     * STYLEABLE_18, at position 108.
     */
    public static final int STYLEABLE_51_INDEX_4;
    
    public static final int STYLEABLE_18_INDEX_31;
    
    public static final int STYLEABLE_18_INDEX_101;
    
    public static final int STYLEABLE_19_INDEX_45;
    
    public static final int STYLEABLE_21_INDEX_20;
    
    public static final int STYLEABLE_30_INDEX_9;
    
    public static final int STYLEABLE_33_INDEX_7;
    
    public static final int STYLEABLE_34_INDEX_56;
    
    public static final int STYLEABLE_18_INDEX_32;
    
    public static final int STYLEABLE_18_INDEX_102;
    
    public static final int STYLEABLE_19_INDEX_46;
    
    public static final int STYLEABLE_21_INDEX_21;
    
    public static final int STYLEABLE_30_INDEX_10;
    
    public static final int STYLEABLE_33_INDEX_8;
    
    public static final int STYLEABLE_34_INDEX_57;
    
    public static final int STYLEABLE_18_INDEX_33;
    
    public static final int STYLEABLE_18_INDEX_103;
    
    public static final int STYLEABLE_19_INDEX_47;
    
    public static final int STYLEABLE_21_INDEX_22;
    
    public static final int STYLEABLE_30_INDEX_11;
    
    public static final int STYLEABLE_33_INDEX_9;
    
    public static final int STYLEABLE_34_INDEX_58;
    
    /**
     * After STYLEABLE_18_INDEX_33 the next STYLEABLE_18 constant is this one. STYLEABLE_18[52] is
     * 2130969149, the first id of the long consecutive run.
     */
    public static final int STYLEABLE_18_INDEX_52;
    
    public static final int STYLEABLE_18_INDEX_104;
    
    public static final int STYLEABLE_19_INDEX_48;
    
    public static final int STYLEABLE_21_INDEX_23;
    
    public static final int STYLEABLE_30_INDEX_12;
    
    public static final int STYLEABLE_34_INDEX_59;
    
    public static final int STYLEABLE_18_INDEX_53;
    
    /**
     * No STYLEABLE_18_INDEX_105 exists. STYLEABLE_18[105] holds 2130969353, and STYLEABLE_18[106]
     * holds 2130969613.
     */
    public static final int STYLEABLE_18_INDEX_106;
    
    public static final int STYLEABLE_19_INDEX_49;
    
    public static final int STYLEABLE_21_INDEX_24;
    
    public static final int STYLEABLE_30_INDEX_13;
    
    /**
     * STYLEABLE_34[0] is 16842948. The same id opens STYLEABLE_18, STYLEABLE_19 and STYLEABLE_21
     * too, so index 0 selects equal values in those four arrays, though later positions diverge.
     */
    public static final int STYLEABLE_34_INDEX_0;
    
    public static final int STYLEABLE_34_INDEX_60;
    
    /**
     * STYLEABLE_55[0] is 16842960. That id also appears as STYLEABLE_8[0], STYLEABLE_18[1],
     * STYLEABLE_21[1], STYLEABLE_38[1], STYLEABLE_39[2], STYLEABLE_63[0] and STYLEABLE_67[0].
     */
    public static final int STYLEABLE_55_INDEX_0;
    
    public static final int STYLEABLE_18_INDEX_54;
    
    public static final int STYLEABLE_18_INDEX_107;
    
    public static final int STYLEABLE_19_INDEX_50;
    
    /**
     * STYLEABLE_21[27] is 16843770. STYLEABLE_21 has no constants for positions 25 and 26, which
     * hold 16843701 and 16843702.
     */
    public static final int STYLEABLE_21_INDEX_27;
    
    public static final int STYLEABLE_30_INDEX_14;
    
    public static final int STYLEABLE_34_INDEX_1;
    
    public static final int STYLEABLE_34_INDEX_61;
    
    public static final int STYLEABLE_55_INDEX_1;
    
    public static final int STYLEABLE_18_INDEX_55;
    
    public static final int STYLEABLE_18_INDEX_108;
    
    public static final int STYLEABLE_19_INDEX_51;
    
    /**
     * STYLEABLE_21[28] is 16843840, the highest STYLEABLE_21 position with a constant. The other
     * STYLEABLE_21 constants are 15 to 24 and 27, so only twelve of the array's 111 positions have
     * a name.
     */
    public static final int STYLEABLE_21_INDEX_28;
    
    public static final int STYLEABLE_30_INDEX_15;
    
    public static final int STYLEABLE_34_INDEX_2;
    
    public static final int STYLEABLE_34_INDEX_62;
    
    public static final int STYLEABLE_18_INDEX_56;
    
    public static final int STYLEABLE_19_INDEX_52;
    
    public static final int STYLEABLE_30_INDEX_16;
    
    public static final int STYLEABLE_34_INDEX_3;
    
    public static final int STYLEABLE_18_INDEX_57;
    
    /**
     * STYLEABLE_19[0] is 16842948. STYLEABLE_19 has constants for every position from 0 to 89
     * except 17, which holds 2130968711.
     */
    public static final int STYLEABLE_19_INDEX_0;
    
    public static final int STYLEABLE_19_INDEX_53;
    
    /**
     * STYLEABLE_22[0] is 2130968633. STYLEABLE_22 has nine entries, and constants cover positions
     * 0 to 8.
     */
    public static final int STYLEABLE_22_INDEX_0;
    
    public static final int STYLEABLE_30_INDEX_17;
    
    public static final int STYLEABLE_34_INDEX_4;
    
    public static final int STYLEABLE_18_INDEX_58;
    
    public static final int STYLEABLE_19_INDEX_1;
    
    public static final int STYLEABLE_19_INDEX_54;
    
    public static final int STYLEABLE_22_INDEX_1;
    
    public static final int STYLEABLE_30_INDEX_18;
    
    public static final int STYLEABLE_34_INDEX_5;
    
    /**
     * STYLEABLE_58 has a single entry, 2130968873, so 0 is its only valid index.
     */
    public static final int STYLEABLE_58_INDEX_0;
    
    public static final int STYLEABLE_18_INDEX_59;
    
    public static final int STYLEABLE_19_INDEX_2;
    
    public static final int STYLEABLE_19_INDEX_55;
    
    public static final int STYLEABLE_22_INDEX_2;
    
    public static final int STYLEABLE_30_INDEX_19;
    
    public static final int STYLEABLE_34_INDEX_6;
    
    public static final int STYLEABLE_18_INDEX_60;
    
    public static final int STYLEABLE_19_INDEX_3;
    
    public static final int STYLEABLE_19_INDEX_56;
    
    public static final int STYLEABLE_22_INDEX_3;
    
    public static final int STYLEABLE_34_INDEX_7;
    
    public static final int STYLEABLE_18_INDEX_61;
    
    public static final int STYLEABLE_19_INDEX_4;
    
    public static final int STYLEABLE_19_INDEX_57;
    
    public static final int STYLEABLE_22_INDEX_4;
    
    /**
     * STYLEABLE_31[0] is 2130968857. That id is also STYLEABLE_29[12], STYLEABLE_30[10] and
     * STYLEABLE_32[10]. STYLEABLE_31 has twelve entries, each with a constant.
     */
    public static final int STYLEABLE_31_INDEX_0;
    
    public static final int STYLEABLE_34_INDEX_8;
    
    public static final int STYLEABLE_18_INDEX_62;
    
    public static final int STYLEABLE_19_INDEX_5;
    
    public static final int STYLEABLE_19_INDEX_58;
    
    public static final int STYLEABLE_22_INDEX_5;
    
    public static final int STYLEABLE_31_INDEX_1;
    
    public static final int STYLEABLE_34_INDEX_9;
    
    public static final int STYLEABLE_18_INDEX_63;
    
    public static final int STYLEABLE_19_INDEX_6;
    
    public static final int STYLEABLE_19_INDEX_59;
    
    public static final int STYLEABLE_22_INDEX_6;
    
    public static final int STYLEABLE_31_INDEX_2;
    
    public static final int STYLEABLE_34_INDEX_10;
    
    /**
     * STYLEABLE_62[0] is 16843552. STYLEABLE_62 equals STYLEABLE_29 shifted by one place:
     * STYLEABLE_62[i] is STYLEABLE_29[i + 1] for i from 0 to 10.
     */
    public static final int STYLEABLE_62_INDEX_0;
    
    public static final int STYLEABLE_18_INDEX_64;
    
    public static final int STYLEABLE_19_INDEX_7;
    
    public static final int STYLEABLE_19_INDEX_60;
    
    public static final int STYLEABLE_22_INDEX_7;
    
    public static final int STYLEABLE_31_INDEX_3;
    
    public static final int STYLEABLE_34_INDEX_11;
    
    /**
     * STYLEABLE_42[0] is 2130968625, which is also STYLEABLE_18[27] and STYLEABLE_21[29].
     * STYLEABLE_42 has six entries, each with a constant.
     */
    public static final int STYLEABLE_42_INDEX_0;
    
    public static final int STYLEABLE_62_INDEX_1;
    
    public static final int STYLEABLE_18_INDEX_65;
    
    public static final int STYLEABLE_19_INDEX_8;
    
    public static final int STYLEABLE_19_INDEX_61;
    
    public static final int STYLEABLE_22_INDEX_8;
    
    public static final int STYLEABLE_31_INDEX_4;
    
    public static final int STYLEABLE_34_INDEX_12;
    
    public static final int STYLEABLE_42_INDEX_1;
    
    public static final int STYLEABLE_62_INDEX_2;
    
    public static final int STYLEABLE_18_INDEX_66;
    
    public static final int STYLEABLE_19_INDEX_9;
    
    public static final int STYLEABLE_19_INDEX_62;
    
    public static final int STYLEABLE_31_INDEX_5;
    
    public static final int STYLEABLE_34_INDEX_13;
    
    public static final int STYLEABLE_42_INDEX_2;
    
    public static final int STYLEABLE_62_INDEX_3;
    
    public static final int STYLEABLE_18_INDEX_67;
    
    public static final int STYLEABLE_19_INDEX_10;
    
    public static final int STYLEABLE_19_INDEX_63;
    
    public static final int STYLEABLE_31_INDEX_6;
    
    /**
     * STYLEABLE_34 has no constants for positions 14 and 15, which hold 2130969149 and 2130969150.
     * After index 13 the next constant is this one, and STYLEABLE_34[16] is 2130969151.
     */
    public static final int STYLEABLE_34_INDEX_16;
    
    public static final int STYLEABLE_42_INDEX_3;
    
    public static final int STYLEABLE_62_INDEX_4;
    
    public static final int STYLEABLE_18_INDEX_68;
    
    public static final int STYLEABLE_19_INDEX_11;
    
    public static final int STYLEABLE_19_INDEX_64;
    
    public static final int STYLEABLE_31_INDEX_7;
    
    public static final int STYLEABLE_34_INDEX_17;
    
    public static final int STYLEABLE_42_INDEX_4;
    
    public static final int STYLEABLE_62_INDEX_5;
    
    public static final int STYLEABLE_18_INDEX_69;
    
    public static final int STYLEABLE_19_INDEX_12;
    
    public static final int STYLEABLE_19_INDEX_65;
    
    public static final int STYLEABLE_31_INDEX_8;
    
    public static final int STYLEABLE_34_INDEX_18;
    
    public static final int STYLEABLE_42_INDEX_5;
    
    public static final int STYLEABLE_62_INDEX_6;
    
    public static final int STYLEABLE_18_INDEX_70;
    
    public static final int STYLEABLE_19_INDEX_13;
    
    public static final int STYLEABLE_19_INDEX_66;
    
    public static final int STYLEABLE_31_INDEX_9;
    
    public static final int STYLEABLE_34_INDEX_19;
    
    public static final int STYLEABLE_62_INDEX_7;
    
    public static final int STYLEABLE_18_INDEX_71;
    
    public static final int STYLEABLE_19_INDEX_14;
    
    public static final int STYLEABLE_19_INDEX_67;
    
    public static final int STYLEABLE_31_INDEX_10;
    
    public static final int STYLEABLE_34_INDEX_20;
    
    /**
     * STYLEABLE_43[0] is 2130969321. STYLEABLE_43 has two entries, and both have constants.
     */
    public static final int STYLEABLE_43_INDEX_0;
    
    public static final int STYLEABLE_62_INDEX_8;
    
    public static final int STYLEABLE_18_INDEX_72;
    
    public static final int STYLEABLE_19_INDEX_15;
    
    public static final int STYLEABLE_19_INDEX_68;
    
    public static final int STYLEABLE_31_INDEX_11;
    
    public static final int STYLEABLE_34_INDEX_21;
    
    public static final int STYLEABLE_43_INDEX_1;
    
    public static final int STYLEABLE_62_INDEX_9;
    
    public static final int STYLEABLE_18_INDEX_73;
    
    public static final int STYLEABLE_19_INDEX_16;
    
    public static final int STYLEABLE_19_INDEX_69;
    
    /**
     * STYLEABLE_29[0] is 16843551. STYLEABLE_29 has eighteen entries, and every position 0 to 17
     * has a constant.
     */
    public static final int STYLEABLE_29_INDEX_0;
    
    public static final int STYLEABLE_34_INDEX_22;
    
    public static final int STYLEABLE_62_INDEX_10;
    
    /**
     * STYLEABLE_18[0] is 16842948. The first thirteen entries of STYLEABLE_18 and STYLEABLE_21 are
     * identical, so indices 0 to 12 select equal values in both.
     */
    public static final int STYLEABLE_18_INDEX_0;
    
    public static final int STYLEABLE_18_INDEX_74;
    
    public static final int STYLEABLE_19_INDEX_18;
    
    public static final int STYLEABLE_19_INDEX_70;
    
    public static final int STYLEABLE_29_INDEX_1;
    
    public static final int STYLEABLE_32_INDEX_0;
    
    public static final int STYLEABLE_34_INDEX_23;
    
    public static final int STYLEABLE_18_INDEX_1;
    
    public static final int STYLEABLE_18_INDEX_75;
    
    public static final int STYLEABLE_19_INDEX_19;
    
    public static final int STYLEABLE_19_INDEX_71;
    
    public static final int STYLEABLE_29_INDEX_2;
    
    public static final int STYLEABLE_32_INDEX_1;
    
    public static final int STYLEABLE_34_INDEX_24;
    
    /**
     * STYLEABLE_45[0] is 2130968871. Its other entry, 2130969140, is also STYLEABLE_63[5].
     */
    public static final int STYLEABLE_45_INDEX_0;
    
    public static final int STYLEABLE_63_INDEX_0;
    
    public static final int STYLEABLE_18_INDEX_2;
    
    public static final int STYLEABLE_18_INDEX_76;
    
    public static final int STYLEABLE_19_INDEX_20;
    
    public static final int STYLEABLE_19_INDEX_72;
    
    public static final int STYLEABLE_29_INDEX_3;
    
    public static final int STYLEABLE_32_INDEX_2;
    
    public static final int STYLEABLE_34_INDEX_25;
    
    public static final int STYLEABLE_45_INDEX_1;
    
    public static final int STYLEABLE_63_INDEX_1;
    
    public static final int STYLEABLE_18_INDEX_3;
    
    public static final int STYLEABLE_18_INDEX_77;
    
    public static final int STYLEABLE_19_INDEX_21;
    
    public static final int STYLEABLE_19_INDEX_73;
    
    public static final int STYLEABLE_29_INDEX_4;
    
    public static final int STYLEABLE_32_INDEX_3;
    
    public static final int STYLEABLE_34_INDEX_26;
    
    public static final int STYLEABLE_63_INDEX_2;
    
    public static final int STYLEABLE_18_INDEX_4;
    
    public static final int STYLEABLE_18_INDEX_78;
    
    public static final int STYLEABLE_19_INDEX_22;
    
    public static final int STYLEABLE_19_INDEX_74;
    
    public static final int STYLEABLE_29_INDEX_5;
    
    public static final int STYLEABLE_32_INDEX_4;
    
    public static final int STYLEABLE_34_INDEX_27;
    
    public static final int STYLEABLE_63_INDEX_3;
    
    public static final int STYLEABLE_18_INDEX_5;
    
    public static final int STYLEABLE_18_INDEX_79;
    
    public static final int STYLEABLE_19_INDEX_23;
    
    public static final int STYLEABLE_19_INDEX_75;
    
    public static final int STYLEABLE_29_INDEX_6;
    
    public static final int STYLEABLE_32_INDEX_5;
    
    public static final int STYLEABLE_34_INDEX_28;
    
    /**
     * STYLEABLE_47[0] is 2130968759. STYLEABLE_47 has two entries, and both have constants.
     */
    public static final int STYLEABLE_47_INDEX_0;
    
    public static final int STYLEABLE_63_INDEX_4;
    
    public static final int STYLEABLE_18_INDEX_6;
    
    public static final int STYLEABLE_18_INDEX_80;
    
    public static final int STYLEABLE_19_INDEX_24;
    
    public static final int STYLEABLE_19_INDEX_76;
    
    public static final int STYLEABLE_29_INDEX_7;
    
    public static final int STYLEABLE_32_INDEX_6;
    
    public static final int STYLEABLE_34_INDEX_29;
    
    public static final int STYLEABLE_47_INDEX_1;
    
    public static final int STYLEABLE_63_INDEX_5;
    
    public static final int STYLEABLE_18_INDEX_7;
    
    public static final int STYLEABLE_18_INDEX_81;
    
    public static final int STYLEABLE_19_INDEX_25;
    
    public static final int STYLEABLE_19_INDEX_77;
    
    public static final int STYLEABLE_29_INDEX_8;
    
    public static final int STYLEABLE_32_INDEX_7;
    
    /**
     * STYLEABLE_34[33] is 2130969168. STYLEABLE_34 has no constants for positions 30 to 32, which
     * hold 2130969165 to 2130969167, or for positions 51 to 53 and 63 to 66.
     */
    public static final int STYLEABLE_34_INDEX_33;
    
    public static final int STYLEABLE_63_INDEX_6;
    
    /**
     * The arrays are public static final, but final fixes only the reference. The elements stay
     * writable, and every reader shares the one array object, so a write through any reference is
     * seen everywhere. STYLEABLE_1 holds 29 ids, and no constant in this class points into it.
     */
    public static final int[] STYLEABLE_1;
    
    public static final int[] STYLEABLE_2;
    
    public static final int[] STYLEABLE_3;
    
    public static final int[] STYLEABLE_4;
    
    public static final int[] STYLEABLE_5;
    
    public static final int[] STYLEABLE_6;
    
    public static final int[] STYLEABLE_7;
    
    public static final int[] STYLEABLE_8;
    
    public static final int[] STYLEABLE_9;
    
    public static final int[] STYLEABLE_10;
    
    public static final int[] STYLEABLE_11;
    
    public static final int[] STYLEABLE_12;
    
    public static final int[] STYLEABLE_13;
    
    public static final int[] STYLEABLE_14;
    
    public static final int[] STYLEABLE_15;
    
    public static final int[] STYLEABLE_16;
    
    public static final int[] STYLEABLE_17;
    
    /**
     * STYLEABLE_18 holds 109 ids, so valid indices are 0 to 108. The highest STYLEABLE_18
     * constant, 108, selects its last entry.
     */
    public static final int[] STYLEABLE_18;
    
    /**
     * STYLEABLE_19 holds 90 ids, so valid indices are 0 to 89.
     */
    public static final int[] STYLEABLE_19;
    
    public static final int[] STYLEABLE_20;
    
    public static final int[] STYLEABLE_21;
    
    public static final int[] STYLEABLE_22;
    
    public static final int[] STYLEABLE_23;
    
    public static final int[] STYLEABLE_24;
    
    public static final int[] STYLEABLE_25;
    
    public static final int[] STYLEABLE_26;
    
    public static final int[] STYLEABLE_27;
    
    public static final int[] STYLEABLE_28;
    
    public static final int[] STYLEABLE_29;
    
    public static final int[] STYLEABLE_30;
    
    public static final int[] STYLEABLE_31;
    
    public static final int[] STYLEABLE_32;
    
    public static final int[] STYLEABLE_33;
    
    /**
     * STYLEABLE_34 holds 67 ids, so valid indices are 0 to 66, and its constants reach only 62.
     */
    public static final int[] STYLEABLE_34;
    
    public static final int[] STYLEABLE_35;
    
    public static final int[] STYLEABLE_36;
    
    public static final int[] STYLEABLE_37;
    
    public static final int[] STYLEABLE_38;
    
    public static final int[] STYLEABLE_39;
    
    public static final int[] STYLEABLE_40;
    
    public static final int[] STYLEABLE_41;
    
    public static final int[] STYLEABLE_42;
    
    public static final int[] STYLEABLE_43;
    
    public static final int[] STYLEABLE_44;
    
    public static final int[] STYLEABLE_45;
    
    public static final int[] STYLEABLE_46;
    
    public static final int[] STYLEABLE_47;
    
    public static final int[] STYLEABLE_48;
    
    public static final int[] STYLEABLE_49;
    
    public static final int[] STYLEABLE_50;
    
    public static final int[] STYLEABLE_51;
    
    public static final int[] STYLEABLE_52;
    
    public static final int[] STYLEABLE_53;
    
    public static final int[] STYLEABLE_54;
    
    public static final int[] STYLEABLE_55;
    
    public static final int[] STYLEABLE_56;
    
    public static final int[] STYLEABLE_57;
    
    public static final int[] STYLEABLE_58;
    
    public static final int[] STYLEABLE_59;
    
    public static final int[] STYLEABLE_60;
    
    public static final int[] STYLEABLE_61;
    
    public static final int[] STYLEABLE_62;
    
    public static final int[] STYLEABLE_63;
    
    public static final int[] STYLEABLE_64;
    
    public static final int[] STYLEABLE_65;
    
    public static final int[] STYLEABLE_66;
    
    /**
     * The arrays are numbered 1 to 67 with no number skipped. Constants exist only for arrays 18,
     * 19, 21, 22, 29 to 34, 42, 43, 45, 47, 48, 51, 55, 58 and 62 to 64.
     */
    public static final int[] STYLEABLE_67;
    
    static {
        // Java runs this block once, during class initialization, before any outside code can see
        // a field. Every assignment is a literal, and no statement reads another field, so the
        // order of statements inside the block does not change any result. Each blank final above
        // must be assigned exactly once here; leaving one out or assigning it again does not
        // compile.
        STYLEABLE_18_INDEX_8 = 8;
        STYLEABLE_18_INDEX_82 = 82;
        STYLEABLE_19_INDEX_26 = 26;
        STYLEABLE_19_INDEX_78 = 78;
        STYLEABLE_29_INDEX_9 = 9;
        STYLEABLE_32_INDEX_8 = 8;
        STYLEABLE_34_INDEX_34 = 34;
        STYLEABLE_48_INDEX_0 = 0;
        STYLEABLE_63_INDEX_7 = 7;
        STYLEABLE_18_INDEX_13 = 13;
        STYLEABLE_18_INDEX_83 = 83;
        STYLEABLE_19_INDEX_27 = 27;
        STYLEABLE_19_INDEX_79 = 79;
        STYLEABLE_29_INDEX_10 = 10;
        STYLEABLE_32_INDEX_9 = 9;
        STYLEABLE_34_INDEX_35 = 35;
        STYLEABLE_48_INDEX_1 = 1;
        STYLEABLE_63_INDEX_8 = 8;
        STYLEABLE_18_INDEX_14 = 14;
        STYLEABLE_18_INDEX_84 = 84;
        STYLEABLE_19_INDEX_28 = 28;
        STYLEABLE_19_INDEX_80 = 80;
        STYLEABLE_29_INDEX_11 = 11;
        STYLEABLE_32_INDEX_10 = 10;
        STYLEABLE_34_INDEX_36 = 36;
        STYLEABLE_48_INDEX_2 = 2;
        STYLEABLE_63_INDEX_9 = 9;
        STYLEABLE_18_INDEX_15 = 15;
        STYLEABLE_18_INDEX_85 = 85;
        STYLEABLE_19_INDEX_29 = 29;
        STYLEABLE_19_INDEX_81 = 81;
        STYLEABLE_29_INDEX_12 = 12;
        STYLEABLE_32_INDEX_11 = 11;
        STYLEABLE_34_INDEX_37 = 37;
        STYLEABLE_48_INDEX_3 = 3;
        STYLEABLE_63_INDEX_10 = 10;
        STYLEABLE_18_INDEX_16 = 16;
        STYLEABLE_18_INDEX_86 = 86;
        STYLEABLE_19_INDEX_30 = 30;
        STYLEABLE_19_INDEX_82 = 82;
        STYLEABLE_29_INDEX_13 = 13;
        STYLEABLE_32_INDEX_12 = 12;
        STYLEABLE_34_INDEX_38 = 38;
        STYLEABLE_48_INDEX_4 = 4;
        STYLEABLE_18_INDEX_17 = 17;
        STYLEABLE_18_INDEX_87 = 87;
        STYLEABLE_19_INDEX_31 = 31;
        STYLEABLE_19_INDEX_83 = 83;
        STYLEABLE_29_INDEX_14 = 14;
        STYLEABLE_32_INDEX_13 = 13;
        STYLEABLE_34_INDEX_39 = 39;
        STYLEABLE_48_INDEX_5 = 5;
        STYLEABLE_64_INDEX_0 = 0;
        STYLEABLE_18_INDEX_18 = 18;
        STYLEABLE_18_INDEX_88 = 88;
        STYLEABLE_19_INDEX_32 = 32;
        STYLEABLE_19_INDEX_84 = 84;
        STYLEABLE_29_INDEX_15 = 15;
        STYLEABLE_32_INDEX_14 = 14;
        STYLEABLE_34_INDEX_40 = 40;
        STYLEABLE_48_INDEX_6 = 6;
        STYLEABLE_64_INDEX_1 = 1;
        STYLEABLE_18_INDEX_19 = 19;
        STYLEABLE_18_INDEX_89 = 89;
        STYLEABLE_19_INDEX_33 = 33;
        STYLEABLE_19_INDEX_85 = 85;
        STYLEABLE_29_INDEX_16 = 16;
        STYLEABLE_32_INDEX_15 = 15;
        STYLEABLE_34_INDEX_41 = 41;
        STYLEABLE_48_INDEX_7 = 7;
        STYLEABLE_64_INDEX_2 = 2;
        STYLEABLE_18_INDEX_20 = 20;
        STYLEABLE_18_INDEX_90 = 90;
        STYLEABLE_19_INDEX_34 = 34;
        STYLEABLE_19_INDEX_86 = 86;
        STYLEABLE_29_INDEX_17 = 17;
        STYLEABLE_32_INDEX_17 = 17;
        STYLEABLE_34_INDEX_42 = 42;
        STYLEABLE_48_INDEX_8 = 8;
        STYLEABLE_64_INDEX_3 = 3;
        STYLEABLE_18_INDEX_21 = 21;
        STYLEABLE_18_INDEX_91 = 91;
        STYLEABLE_19_INDEX_35 = 35;
        STYLEABLE_19_INDEX_87 = 87;
        STYLEABLE_32_INDEX_18 = 18;
        STYLEABLE_34_INDEX_43 = 43;
        STYLEABLE_48_INDEX_9 = 9;
        STYLEABLE_64_INDEX_4 = 4;
        STYLEABLE_18_INDEX_22 = 22;
        STYLEABLE_18_INDEX_92 = 92;
        STYLEABLE_19_INDEX_36 = 36;
        STYLEABLE_19_INDEX_88 = 88;
        STYLEABLE_30_INDEX_0 = 0;
        STYLEABLE_32_INDEX_19 = 19;
        STYLEABLE_34_INDEX_44 = 44;
        STYLEABLE_48_INDEX_10 = 10;
        STYLEABLE_18_INDEX_23 = 23;
        STYLEABLE_18_INDEX_93 = 93;
        STYLEABLE_19_INDEX_37 = 37;
        STYLEABLE_19_INDEX_89 = 89;
        STYLEABLE_30_INDEX_1 = 1;
        STYLEABLE_34_INDEX_45 = 45;
        STYLEABLE_48_INDEX_11 = 11;
        STYLEABLE_18_INDEX_24 = 24;
        STYLEABLE_18_INDEX_94 = 94;
        STYLEABLE_19_INDEX_38 = 38;
        STYLEABLE_30_INDEX_2 = 2;
        STYLEABLE_33_INDEX_0 = 0;
        STYLEABLE_34_INDEX_46 = 46;
        STYLEABLE_18_INDEX_25 = 25;
        STYLEABLE_18_INDEX_95 = 95;
        STYLEABLE_19_INDEX_39 = 39;
        STYLEABLE_30_INDEX_3 = 3;
        STYLEABLE_33_INDEX_1 = 1;
        STYLEABLE_34_INDEX_47 = 47;
        STYLEABLE_18_INDEX_26 = 26;
        STYLEABLE_18_INDEX_96 = 96;
        STYLEABLE_19_INDEX_40 = 40;
        STYLEABLE_21_INDEX_15 = 15;
        STYLEABLE_30_INDEX_4 = 4;
        STYLEABLE_33_INDEX_2 = 2;
        STYLEABLE_34_INDEX_48 = 48;
        STYLEABLE_18_INDEX_27 = 27;
        STYLEABLE_18_INDEX_97 = 97;
        STYLEABLE_19_INDEX_41 = 41;
        STYLEABLE_21_INDEX_16 = 16;
        STYLEABLE_30_INDEX_5 = 5;
        STYLEABLE_33_INDEX_3 = 3;
        STYLEABLE_34_INDEX_49 = 49;
        STYLEABLE_51_INDEX_0 = 0;
        STYLEABLE_18_INDEX_28 = 28;
        STYLEABLE_18_INDEX_98 = 98;
        STYLEABLE_19_INDEX_42 = 42;
        STYLEABLE_21_INDEX_17 = 17;
        STYLEABLE_30_INDEX_6 = 6;
        STYLEABLE_33_INDEX_4 = 4;
        STYLEABLE_34_INDEX_50 = 50;
        STYLEABLE_51_INDEX_1 = 1;
        STYLEABLE_18_INDEX_29 = 29;
        STYLEABLE_18_INDEX_99 = 99;
        STYLEABLE_19_INDEX_43 = 43;
        STYLEABLE_21_INDEX_18 = 18;
        STYLEABLE_30_INDEX_7 = 7;
        STYLEABLE_33_INDEX_5 = 5;
        STYLEABLE_34_INDEX_54 = 54;
        STYLEABLE_51_INDEX_3 = 3;
        STYLEABLE_18_INDEX_30 = 30;
        STYLEABLE_18_INDEX_100 = 100;
        STYLEABLE_19_INDEX_44 = 44;
        STYLEABLE_21_INDEX_19 = 19;
        STYLEABLE_30_INDEX_8 = 8;
        STYLEABLE_33_INDEX_6 = 6;
        STYLEABLE_34_INDEX_55 = 55;
        STYLEABLE_51_INDEX_4 = 4;
        STYLEABLE_18_INDEX_31 = 31;
        STYLEABLE_18_INDEX_101 = 101;
        STYLEABLE_19_INDEX_45 = 45;
        STYLEABLE_21_INDEX_20 = 20;
        STYLEABLE_30_INDEX_9 = 9;
        STYLEABLE_33_INDEX_7 = 7;
        STYLEABLE_34_INDEX_56 = 56;
        STYLEABLE_18_INDEX_32 = 32;
        STYLEABLE_18_INDEX_102 = 102;
        STYLEABLE_19_INDEX_46 = 46;
        STYLEABLE_21_INDEX_21 = 21;
        STYLEABLE_30_INDEX_10 = 10;
        STYLEABLE_33_INDEX_8 = 8;
        STYLEABLE_34_INDEX_57 = 57;
        STYLEABLE_18_INDEX_33 = 33;
        STYLEABLE_18_INDEX_103 = 103;
        STYLEABLE_19_INDEX_47 = 47;
        STYLEABLE_21_INDEX_22 = 22;
        STYLEABLE_30_INDEX_11 = 11;
        STYLEABLE_33_INDEX_9 = 9;
        STYLEABLE_34_INDEX_58 = 58;
        STYLEABLE_18_INDEX_52 = 52;
        STYLEABLE_18_INDEX_104 = 104;
        STYLEABLE_19_INDEX_48 = 48;
        STYLEABLE_21_INDEX_23 = 23;
        STYLEABLE_30_INDEX_12 = 12;
        STYLEABLE_34_INDEX_59 = 59;
        STYLEABLE_18_INDEX_53 = 53;
        STYLEABLE_18_INDEX_106 = 106;
        STYLEABLE_19_INDEX_49 = 49;
        STYLEABLE_21_INDEX_24 = 24;
        STYLEABLE_30_INDEX_13 = 13;
        STYLEABLE_34_INDEX_0 = 0;
        STYLEABLE_34_INDEX_60 = 60;
        STYLEABLE_55_INDEX_0 = 0;
        STYLEABLE_18_INDEX_54 = 54;
        STYLEABLE_18_INDEX_107 = 107;
        STYLEABLE_19_INDEX_50 = 50;
        STYLEABLE_21_INDEX_27 = 27;
        STYLEABLE_30_INDEX_14 = 14;
        STYLEABLE_34_INDEX_1 = 1;
        STYLEABLE_34_INDEX_61 = 61;
        STYLEABLE_55_INDEX_1 = 1;
        STYLEABLE_18_INDEX_55 = 55;
        STYLEABLE_18_INDEX_108 = 108;
        STYLEABLE_19_INDEX_51 = 51;
        STYLEABLE_21_INDEX_28 = 28;
        STYLEABLE_30_INDEX_15 = 15;
        STYLEABLE_34_INDEX_2 = 2;
        STYLEABLE_34_INDEX_62 = 62;
        STYLEABLE_18_INDEX_56 = 56;
        STYLEABLE_19_INDEX_52 = 52;
        STYLEABLE_30_INDEX_16 = 16;
        STYLEABLE_34_INDEX_3 = 3;
        STYLEABLE_18_INDEX_57 = 57;
        STYLEABLE_19_INDEX_0 = 0;
        STYLEABLE_19_INDEX_53 = 53;
        STYLEABLE_22_INDEX_0 = 0;
        STYLEABLE_30_INDEX_17 = 17;
        STYLEABLE_34_INDEX_4 = 4;
        STYLEABLE_18_INDEX_58 = 58;
        STYLEABLE_19_INDEX_1 = 1;
        STYLEABLE_19_INDEX_54 = 54;
        STYLEABLE_22_INDEX_1 = 1;
        STYLEABLE_30_INDEX_18 = 18;
        STYLEABLE_34_INDEX_5 = 5;
        STYLEABLE_58_INDEX_0 = 0;
        STYLEABLE_18_INDEX_59 = 59;
        STYLEABLE_19_INDEX_2 = 2;
        STYLEABLE_19_INDEX_55 = 55;
        STYLEABLE_22_INDEX_2 = 2;
        STYLEABLE_30_INDEX_19 = 19;
        STYLEABLE_34_INDEX_6 = 6;
        STYLEABLE_18_INDEX_60 = 60;
        STYLEABLE_19_INDEX_3 = 3;
        STYLEABLE_19_INDEX_56 = 56;
        STYLEABLE_22_INDEX_3 = 3;
        STYLEABLE_34_INDEX_7 = 7;
        STYLEABLE_18_INDEX_61 = 61;
        STYLEABLE_19_INDEX_4 = 4;
        STYLEABLE_19_INDEX_57 = 57;
        STYLEABLE_22_INDEX_4 = 4;
        STYLEABLE_31_INDEX_0 = 0;
        STYLEABLE_34_INDEX_8 = 8;
        STYLEABLE_18_INDEX_62 = 62;
        STYLEABLE_19_INDEX_5 = 5;
        STYLEABLE_19_INDEX_58 = 58;
        STYLEABLE_22_INDEX_5 = 5;
        STYLEABLE_31_INDEX_1 = 1;
        STYLEABLE_34_INDEX_9 = 9;
        STYLEABLE_18_INDEX_63 = 63;
        STYLEABLE_19_INDEX_6 = 6;
        STYLEABLE_19_INDEX_59 = 59;
        STYLEABLE_22_INDEX_6 = 6;
        STYLEABLE_31_INDEX_2 = 2;
        STYLEABLE_34_INDEX_10 = 10;
        STYLEABLE_62_INDEX_0 = 0;
        STYLEABLE_18_INDEX_64 = 64;
        STYLEABLE_19_INDEX_7 = 7;
        STYLEABLE_19_INDEX_60 = 60;
        STYLEABLE_22_INDEX_7 = 7;
        STYLEABLE_31_INDEX_3 = 3;
        STYLEABLE_34_INDEX_11 = 11;
        STYLEABLE_42_INDEX_0 = 0;
        STYLEABLE_62_INDEX_1 = 1;
        STYLEABLE_18_INDEX_65 = 65;
        STYLEABLE_19_INDEX_8 = 8;
        STYLEABLE_19_INDEX_61 = 61;
        STYLEABLE_22_INDEX_8 = 8;
        STYLEABLE_31_INDEX_4 = 4;
        STYLEABLE_34_INDEX_12 = 12;
        STYLEABLE_42_INDEX_1 = 1;
        STYLEABLE_62_INDEX_2 = 2;
        STYLEABLE_18_INDEX_66 = 66;
        STYLEABLE_19_INDEX_9 = 9;
        STYLEABLE_19_INDEX_62 = 62;
        STYLEABLE_31_INDEX_5 = 5;
        STYLEABLE_34_INDEX_13 = 13;
        STYLEABLE_42_INDEX_2 = 2;
        STYLEABLE_62_INDEX_3 = 3;
        STYLEABLE_18_INDEX_67 = 67;
        STYLEABLE_19_INDEX_10 = 10;
        STYLEABLE_19_INDEX_63 = 63;
        STYLEABLE_31_INDEX_6 = 6;
        STYLEABLE_34_INDEX_16 = 16;
        STYLEABLE_42_INDEX_3 = 3;
        STYLEABLE_62_INDEX_4 = 4;
        STYLEABLE_18_INDEX_68 = 68;
        STYLEABLE_19_INDEX_11 = 11;
        STYLEABLE_19_INDEX_64 = 64;
        STYLEABLE_31_INDEX_7 = 7;
        STYLEABLE_34_INDEX_17 = 17;
        STYLEABLE_42_INDEX_4 = 4;
        STYLEABLE_62_INDEX_5 = 5;
        STYLEABLE_18_INDEX_69 = 69;
        STYLEABLE_19_INDEX_12 = 12;
        STYLEABLE_19_INDEX_65 = 65;
        STYLEABLE_31_INDEX_8 = 8;
        STYLEABLE_34_INDEX_18 = 18;
        STYLEABLE_42_INDEX_5 = 5;
        STYLEABLE_62_INDEX_6 = 6;
        STYLEABLE_18_INDEX_70 = 70;
        STYLEABLE_19_INDEX_13 = 13;
        STYLEABLE_19_INDEX_66 = 66;
        STYLEABLE_31_INDEX_9 = 9;
        STYLEABLE_34_INDEX_19 = 19;
        STYLEABLE_62_INDEX_7 = 7;
        STYLEABLE_18_INDEX_71 = 71;
        STYLEABLE_19_INDEX_14 = 14;
        STYLEABLE_19_INDEX_67 = 67;
        STYLEABLE_31_INDEX_10 = 10;
        STYLEABLE_34_INDEX_20 = 20;
        STYLEABLE_43_INDEX_0 = 0;
        STYLEABLE_62_INDEX_8 = 8;
        STYLEABLE_18_INDEX_72 = 72;
        STYLEABLE_19_INDEX_15 = 15;
        STYLEABLE_19_INDEX_68 = 68;
        STYLEABLE_31_INDEX_11 = 11;
        STYLEABLE_34_INDEX_21 = 21;
        STYLEABLE_43_INDEX_1 = 1;
        STYLEABLE_62_INDEX_9 = 9;
        STYLEABLE_18_INDEX_73 = 73;
        STYLEABLE_19_INDEX_16 = 16;
        STYLEABLE_19_INDEX_69 = 69;
        STYLEABLE_29_INDEX_0 = 0;
        STYLEABLE_34_INDEX_22 = 22;
        STYLEABLE_62_INDEX_10 = 10;
        STYLEABLE_18_INDEX_0 = 0;
        STYLEABLE_18_INDEX_74 = 74;
        STYLEABLE_19_INDEX_18 = 18;
        STYLEABLE_19_INDEX_70 = 70;
        STYLEABLE_29_INDEX_1 = 1;
        STYLEABLE_32_INDEX_0 = 0;
        STYLEABLE_34_INDEX_23 = 23;
        STYLEABLE_18_INDEX_1 = 1;
        STYLEABLE_18_INDEX_75 = 75;
        STYLEABLE_19_INDEX_19 = 19;
        STYLEABLE_19_INDEX_71 = 71;
        STYLEABLE_29_INDEX_2 = 2;
        STYLEABLE_32_INDEX_1 = 1;
        STYLEABLE_34_INDEX_24 = 24;
        STYLEABLE_45_INDEX_0 = 0;
        STYLEABLE_63_INDEX_0 = 0;
        STYLEABLE_18_INDEX_2 = 2;
        STYLEABLE_18_INDEX_76 = 76;
        STYLEABLE_19_INDEX_20 = 20;
        STYLEABLE_19_INDEX_72 = 72;
        STYLEABLE_29_INDEX_3 = 3;
        STYLEABLE_32_INDEX_2 = 2;
        STYLEABLE_34_INDEX_25 = 25;
        STYLEABLE_45_INDEX_1 = 1;
        STYLEABLE_63_INDEX_1 = 1;
        STYLEABLE_18_INDEX_3 = 3;
        STYLEABLE_18_INDEX_77 = 77;
        STYLEABLE_19_INDEX_21 = 21;
        STYLEABLE_19_INDEX_73 = 73;
        STYLEABLE_29_INDEX_4 = 4;
        STYLEABLE_32_INDEX_3 = 3;
        STYLEABLE_34_INDEX_26 = 26;
        STYLEABLE_63_INDEX_2 = 2;
        STYLEABLE_18_INDEX_4 = 4;
        STYLEABLE_18_INDEX_78 = 78;
        STYLEABLE_19_INDEX_22 = 22;
        STYLEABLE_19_INDEX_74 = 74;
        STYLEABLE_29_INDEX_5 = 5;
        STYLEABLE_32_INDEX_4 = 4;
        STYLEABLE_34_INDEX_27 = 27;
        STYLEABLE_63_INDEX_3 = 3;
        STYLEABLE_18_INDEX_5 = 5;
        STYLEABLE_18_INDEX_79 = 79;
        STYLEABLE_19_INDEX_23 = 23;
        STYLEABLE_19_INDEX_75 = 75;
        STYLEABLE_29_INDEX_6 = 6;
        STYLEABLE_32_INDEX_5 = 5;
        STYLEABLE_34_INDEX_28 = 28;
        STYLEABLE_47_INDEX_0 = 0;
        STYLEABLE_63_INDEX_4 = 4;
        STYLEABLE_18_INDEX_6 = 6;
        STYLEABLE_18_INDEX_80 = 80;
        STYLEABLE_19_INDEX_24 = 24;
        STYLEABLE_19_INDEX_76 = 76;
        STYLEABLE_29_INDEX_7 = 7;
        STYLEABLE_32_INDEX_6 = 6;
        STYLEABLE_34_INDEX_29 = 29;
        STYLEABLE_47_INDEX_1 = 1;
        STYLEABLE_63_INDEX_5 = 5;
        STYLEABLE_18_INDEX_7 = 7;
        STYLEABLE_18_INDEX_81 = 81;
        STYLEABLE_19_INDEX_25 = 25;
        STYLEABLE_19_INDEX_77 = 77;
        STYLEABLE_29_INDEX_8 = 8;
        STYLEABLE_32_INDEX_7 = 7;
        STYLEABLE_34_INDEX_33 = 33;
        STYLEABLE_63_INDEX_6 = 6;
        // The arrays are built after all index constants, but no array uses a constant and no
        // constant uses an array, so the two groups are independent. Like every array in this
        // block, STYLEABLE_1 lists its ids in strictly ascending order, so no id repeats inside
        // one array. java.util.Arrays.binarySearch can therefore find an id's position in it.
        STYLEABLE_1 = new int[] {
            2130968641,
            2130968648,
            2130968649,
            2130968821,
            2130968822,
            2130968823,
            2130968824,
            2130968825,
            2130968826,
            2130968864,
            2130968888,
            2130968889,
            2130968915,
            2130969003,
            2130969038,
            2130969044,
            2130969045,
            2130969080,
            2130969094,
            2130969114,
            2130969228,
            2130969312,
            2130969361,
            2130969384,
            2130969385,
            2130969480,
            2130969483,
            2130969580,
            2130969591};
        // A one-element array whose only id, 16842931, is also the first entry of STYLEABLE_36.
        STYLEABLE_2 = new int[] {
            16842931};
        // A one-element array. Its id, 16843071, is also STYLEABLE_18[11], STYLEABLE_19[9] and
        // STYLEABLE_21[11].
        STYLEABLE_3 = new int[] {
            16843071};
        // Six ids. Five of them, all but 2130968771, also occur in STYLEABLE_1, at different
        // positions.
        STYLEABLE_4 = new int[] {
            2130968641,
            2130968648,
            2130968771,
            2130969003,
            2130969483,
            2130969591};
        STYLEABLE_5 = new int[] {
            2130968937,
            2130969100};
        // Eight ids, starting with 16842994, which also appears as STYLEABLE_67[1].
        STYLEABLE_6 = new int[] {
            16842994,
            2130968696,
            2130968697,
            2130969216,
            2130969217,
            2130969308,
            2130969436,
            2130969438};
        // Same six values, in the same order, as STYLEABLE_56. Each new int[] creates its own
        // object, so the two are distinct arrays, and changing an element of one leaves the other
        // as it is.
        STYLEABLE_7 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533};
        // Two ids. The second, 16843161, is also the first entry of STYLEABLE_9 and the only entry
        // of STYLEABLE_57.
        STYLEABLE_8 = new int[] {
            16842960,
            16843161};
        // Four ids: 16843161 followed by the consecutive 16843849 to 16843851.
        STYLEABLE_9 = new int[] {
            16843161,
            16843849,
            16843850,
            16843851};
        STYLEABLE_10 = new int[] {
            16843033,
            2130969452,
            2130969578,
            2130969579};
        STYLEABLE_11 = new int[] {
            16843074,
            2130969574,
            2130969575,
            2130969576};
        // Seven ids, starting with 16842804, which also opens STYLEABLE_13.
        STYLEABLE_12 = new int[] {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667};
        // Twenty-one ids. The consecutive blocks 2130968635 to 2130968639 and 2130968897 to
        // 2130968905 (without 2130968901) occupy positions 1 to 5 and 6 to 13.
        STYLEABLE_13 = new int[] {
            16842804,
            2130968635,
            2130968636,
            2130968637,
            2130968638,
            2130968639,
            2130968897,
            2130968898,
            2130968899,
            2130968900,
            2130968902,
            2130968903,
            2130968904,
            2130968905,
            2130968961,
            2130968983,
            2130968991,
            2130969137,
            2130969209,
            2130969530,
            2130969558};
        // The largest array, with 125 ids, and no constant in this class points into it. Positions
        // must be found by literal index or by searching the ascending entries.
        STYLEABLE_14 = new int[] {
            16842839,
            16842926,
            2130968576,
            2130968577,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968590,
            2130968591,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968610,
            2130968613,
            2130968614,
            2130968615,
            2130968616,
            2130968634,
            2130968672,
            2130968689,
            2130968690,
            2130968691,
            2130968692,
            2130968693,
            2130968699,
            2130968700,
            2130968713,
            2130968722,
            2130968779,
            2130968780,
            2130968781,
            2130968782,
            2130968783,
            2130968784,
            2130968785,
            2130968792,
            2130968793,
            2130968800,
            2130968836,
            2130968879,
            2130968884,
            2130968885,
            2130968890,
            2130968892,
            2130968907,
            2130968908,
            2130968911,
            2130968912,
            2130968914,
            2130969044,
            2130969092,
            2130969212,
            2130969213,
            2130969214,
            2130969215,
            2130969218,
            2130969219,
            2130969220,
            2130969221,
            2130969222,
            2130969223,
            2130969224,
            2130969225,
            2130969226,
            2130969337,
            2130969338,
            2130969339,
            2130969360,
            2130969362,
            2130969388,
            2130969390,
            2130969391,
            2130969392,
            2130969411,
            2130969415,
            2130969417,
            2130969418,
            2130969449,
            2130969450,
            2130969495,
            2130969541,
            2130969543,
            2130969544,
            2130969545,
            2130969547,
            2130969548,
            2130969549,
            2130969550,
            2130969553,
            2130969554,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969626,
            2130969643,
            2130969644,
            2130969645,
            2130969646,
            2130969647,
            2130969648,
            2130969649,
            2130969650,
            2130969651,
            2130969652};
        // A one-element array holding 2130968620.
        STYLEABLE_15 = new int[] {
            2130968620};
        // Three ids. 16843551 at position 1 is the same id as STYLEABLE_21[15] and
        // STYLEABLE_18[13].
        STYLEABLE_16 = new int[] {
            16843173,
            16843551,
            2130968621};
        STYLEABLE_17 = new int[] {
            16843015,
            2130968694,
            2130968701,
            2130968702};
        // 109 ids. Positions 0 to 26 hold the smaller values, up to 16843840. Position 27 starts
        // the 2130968xxx range, and positions 52 to 101 hold the long run 2130969149 to
        // 2130969199, which lacks 2130969191. Any edit that inserts or removes an entry shifts
        // every later position and invalidates the matching STYLEABLE_18 constants.
        STYLEABLE_18 = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968625,
            2130968657,
            2130968658,
            2130968659,
            2130968711,
            2130968817,
            2130968896,
            2130968963,
            2130968964,
            2130968965,
            2130968966,
            2130968967,
            2130968968,
            2130968969,
            2130968970,
            2130968971,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969192,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969198,
            2130969199,
            2130969302,
            2130969303,
            2130969345,
            2130969353,
            2130969613,
            2130969615,
            2130969627};
        // 90 ids. It shares the long run with STYLEABLE_18, but at positions 39 to 88, and it ends
        // with 2130969202 at position 89, which STYLEABLE_18 does not contain.
        STYLEABLE_19 = new int[] {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843840,
            2130968657,
            2130968658,
            2130968659,
            2130968711,
            2130968814,
            2130968817,
            2130968963,
            2130968964,
            2130968965,
            2130968966,
            2130968967,
            2130968968,
            2130968969,
            2130968970,
            2130968971,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130969139,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969192,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969198,
            2130969199,
            2130969202};
        // Two ids, 2130968819 and 2130969357, and no constant points into this array.
        STYLEABLE_20 = new int[] {
            2130968819,
            2130969357};
        // 111 ids. Compared with STYLEABLE_18 it inserts 16843189 and 16843190 at positions 13 and
        // 14 and 2130968878 at position 35, and it lacks 2130969627. So STYLEABLE_21[i + 2] equals
        // STYLEABLE_18[i] for i from 13 to 32, and STYLEABLE_21[i + 3] equals STYLEABLE_18[i] for
        // i from 33 to 107.
        STYLEABLE_21 = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968625,
            2130968657,
            2130968658,
            2130968659,
            2130968711,
            2130968817,
            2130968878,
            2130968896,
            2130968963,
            2130968964,
            2130968965,
            2130968966,
            2130968967,
            2130968968,
            2130968969,
            2130968970,
            2130968971,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969192,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969198,
            2130969199,
            2130969302,
            2130969303,
            2130969345,
            2130969353,
            2130969613,
            2130969615};
        // Nine ids: 2130968633, then 2130968858 to 2130968863, then 2130968865 and 2130968866.
        // Each position has a constant.
        STYLEABLE_22 = new int[] {
            2130968633,
            2130968858,
            2130968859,
            2130968860,
            2130968861,
            2130968862,
            2130968863,
            2130968865,
            2130968866};
        // Eight ascending ids with no constant pointing into the array.
        STYLEABLE_23 = new int[] {
            2130968631,
            2130968632,
            2130968656,
            2130968778,
            2130968901,
            2130968997,
            2130969448,
            2130969562};
        // Six consecutive ids, 2130968984 to 2130968989, so the element at index i is 2130968984 +
        // i.
        STYLEABLE_24 = new int[] {
            2130968984,
            2130968985,
            2130968986,
            2130968987,
            2130968988,
            2130968989};
        // Ten ids. The first five are below 16844200, and the last five are in the 2130968982 to
        // 2130969621 range.
        STYLEABLE_25 = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968982,
            2130968990,
            2130968991,
            2130968992,
            2130969621};
        // Twelve ids, ending with the consecutive 16844048 to 16844051.
        STYLEABLE_26 = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051};
        // Two ids, 16843173 and 16844052. The first also opens STYLEABLE_16.
        STYLEABLE_27 = new int[] {
            16843173,
            16844052};
        // Nine ascending ids, and no constant points into this array.
        STYLEABLE_28 = new int[] {
            2130968623,
            2130968688,
            2130968835,
            2130968855,
            2130969329,
            2130969401,
            2130969403,
            2130969404,
            2130969635};
        // Eighteen ids. Positions 0 to 9 are consecutive, 16843551 to 16843560, and are followed
        // by 16843770 and 16843840 and then six larger ids.
        STYLEABLE_29 = new int[] {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968857,
            2130968995,
            2130969302,
            2130969304,
            2130969613,
            2130969615};
        // Twenty ids. It lacks 16843552 and 16843553, so STYLEABLE_30[i] equals STYLEABLE_29[i +
        // 2] for i from 1 to 15, and positions 16 to 19 add 2130969637 to 2130969640.
        STYLEABLE_30 = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968857,
            2130968995,
            2130969302,
            2130969304,
            2130969613,
            2130969615,
            2130969637,
            2130969638,
            2130969639,
            2130969640};
        // Twelve ids. The middle block 2130969347 to 2130969350 occupies positions 6 to 9.
        STYLEABLE_31 = new int[] {
            2130968857,
            2130968896,
            2130968995,
            2130969131,
            2130969304,
            2130969345,
            2130969347,
            2130969348,
            2130969349,
            2130969350,
            2130969442,
            2130969613};
        // Twenty ids. Positions 0 to 15 match STYLEABLE_30 exactly, but the tail is 2130969636 to
        // 2130969639, one lower than STYLEABLE_30's tail. Equal constant suffixes therefore select
        // different ids from positions 16 onward.
        STYLEABLE_32 = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968857,
            2130968995,
            2130969302,
            2130969304,
            2130969613,
            2130969615,
            2130969636,
            2130969637,
            2130969638,
            2130969639};
        // Ten ids. The last three, 2130969618 to 2130969620, are consecutive at positions 7 to 9.
        STYLEABLE_33 = new int[] {
            2130968995,
            2130969304,
            2130969305,
            2130969306,
            2130969320,
            2130969322,
            2130969323,
            2130969618,
            2130969619,
            2130969620};
        // Sixty-seven ids. Positions 14 to 62 hold the run 2130969149 to 2130969199 without
        // 2130969180 or 2130969191, so this array's positions in that run differ from both
        // STYLEABLE_18 and STYLEABLE_19.
        STYLEABLE_34 = new int[] {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968657,
            2130968658,
            2130968659,
            2130968711,
            2130968817,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969192,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969198,
            2130969199,
            2130969280,
            2130969284,
            2130969288,
            2130969292};
        // Nine ascending ids, and no constant points into this array.
        STYLEABLE_35 = new int[] {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968889,
            2130968891,
            2130969285,
            2130969431};
        // Four ids. The first, 16842931, is the only entry of STYLEABLE_2.
        STYLEABLE_36 = new int[] {
            16842931,
            16842996,
            16842997,
            16843137};
        // Two consecutive ids, 16843436 and 16843437.
        STYLEABLE_37 = new int[] {
            16843436,
            16843437};
        // Six ids. Positions 3 to 5 hold the consecutive 16843230 to 16843232.
        STYLEABLE_38 = new int[] {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232};
        // Twenty-three ids. Its opening entries overlap STYLEABLE_38, but 16842754 comes first, so
        // shared ids sit one place later here: 16842960 is at position 2, not 1.
        STYLEABLE_39 = new int[] {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968589,
            2130968607,
            2130968609,
            2130968622,
            2130968820,
            2130969087,
            2130969088,
            2130969319,
            2130969429,
            2130969598};
        // Nine ids. Positions 1 to 6 are the consecutive 16843052 to 16843057.
        STYLEABLE_40 = new int[] {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969382,
            2130969478};
        // Six consecutive ids, 2130969293 to 2130969298, so index i yields 2130969293 + i.
        STYLEABLE_41 = new int[] {
            2130969293,
            2130969294,
            2130969295,
            2130969296,
            2130969297,
            2130969298};
        // Six ids, all in the 2130968625 to 2130969613 range, each with a constant.
        STYLEABLE_42 = new int[] {
            2130968625,
            2130968896,
            2130969301,
            2130969303,
            2130969345,
            2130969613};
        // Two ids, 2130969321 and 2130969324.
        STYLEABLE_43 = new int[] {
            2130969321,
            2130969324};
        // Six ascending ids, and no constant points into this array.
        STYLEABLE_44 = new int[] {
            2130968629,
            2130968856,
            2130969139,
            2130969299,
            2130969302,
            2130969433};
        // Two ids. The second, 2130969140, also appears at position 5 of STYLEABLE_63.
        STYLEABLE_45 = new int[] {
            2130968871,
            2130969140};
        // Three consecutive ids, 2130969527 to 2130969529.
        STYLEABLE_46 = new int[] {
            2130969527,
            2130969528,
            2130969529};
        // Two ids, 2130968759 and 2130969526, both named by constants.
        STYLEABLE_47 = new int[] {
            2130968759,
            2130969526};
        // Twelve ids, starting with the consecutive 2130968893 to 2130968895 and ending with the
        // consecutive 2130969599 to 2130969601.
        STYLEABLE_48 = new int[] {
            2130968893,
            2130968894,
            2130968895,
            2130969208,
            2130969275,
            2130969283,
            2130969307,
            2130969315,
            2130969325,
            2130969599,
            2130969600,
            2130969601};
        // Three ids. The first, 16843126, also appears as STYLEABLE_54[1].
        STYLEABLE_49 = new int[] {
            16843126,
            16843465,
            2130969328};
        // A one-element array holding 2130969467.
        STYLEABLE_50 = new int[] {
            2130969467};
        // Five ids drawn from ids that also occur in STYLEABLE_18: positions 2, 13, 83, 102 and
        // 108 there.
        STYLEABLE_51 = new int[] {
            16842972,
            16843551,
            2130969180,
            2130969302,
            2130969627};
        // Two ids, 2130969330 and 2130969336.
        STYLEABLE_52 = new int[] {
            2130969330,
            2130969336};
        // Seventeen ascending ids, and no constant points into this array.
        STYLEABLE_53 = new int[] {
            16842970,
            16843039,
            16843296,
            16843364,
            2130968764,
            2130968813,
            2130968872,
            2130968999,
            2130969089,
            2130969138,
            2130969386,
            2130969387,
            2130969409,
            2130969410,
            2130969479,
            2130969487,
            2130969628};
        // Five ids. The last, 2130969361, also appears in STYLEABLE_1 and STYLEABLE_61.
        STYLEABLE_54 = new int[] {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969361};
        // Two ids. Both are named by constants, and the second, 2130968818, also opens
        // STYLEABLE_64.
        STYLEABLE_55 = new int[] {
            16842960,
            2130968818};
        // Same contents as STYLEABLE_7, but a separate array object.
        STYLEABLE_56 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533};
        // A one-element array holding 16843161.
        STYLEABLE_57 = new int[] {
            16843161};
        // A one-element array. Index 0 is its only valid position, and STYLEABLE_58_INDEX_0 names
        // it.
        STYLEABLE_58 = new int[] {
            2130968873};
        // Fourteen ids. Positions 8 to 10 are the consecutive 2130969568 to 2130969570.
        STYLEABLE_59 = new int[] {
            16843044,
            16843045,
            16843074,
            2130969435,
            2130969451,
            2130969491,
            2130969492,
            2130969496,
            2130969568,
            2130969569,
            2130969570,
            2130969602,
            2130969610,
            2130969611};
        // Sixteen ids. Its last four, 2130968983, 2130968991, 2130969530 and 2130969558, also
        // occur in STYLEABLE_13.
        STYLEABLE_60 = new int[] {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130968983,
            2130968991,
            2130969530,
            2130969558};
        // Thirty ids. Positions 5 to 10 hold the consecutive 2130968821 to 2130968826 that
        // STYLEABLE_1 holds at positions 3 to 8.
        STYLEABLE_61 = new int[] {
            16842927,
            16843072,
            2130968695,
            2130968772,
            2130968773,
            2130968821,
            2130968822,
            2130968823,
            2130968824,
            2130968825,
            2130968826,
            2130969228,
            2130969229,
            2130969277,
            2130969286,
            2130969309,
            2130969310,
            2130969361,
            2130969480,
            2130969481,
            2130969482,
            2130969580,
            2130969583,
            2130969584,
            2130969585,
            2130969586,
            2130969587,
            2130969588,
            2130969589,
            2130969590};
        // Eleven ids, each with a constant: the consecutive 16843552 to 16843560 at positions 0 to
        // 8, then 16843770 and 16843840.
        STYLEABLE_62 = new int[] {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840};
        // Eleven ids, each with a constant, starting with 16842960.
        STYLEABLE_63 = new int[] {
            16842960,
            2130968640,
            2130968815,
            2130968816,
            2130968910,
            2130969140,
            2130969300,
            2130969345,
            2130969461,
            2130969612,
            2130969614};
        // Five ids, each with a constant.
        STYLEABLE_64 = new int[] {
            2130968818,
            2130969394,
            2130969395,
            2130969396,
            2130969397};
        // Five ascending ids, and no constant points into this array.
        STYLEABLE_65 = new int[] {
            16842752,
            16842970,
            2130969332,
            2130969335,
            2130969560};
        // Three ids. The last two, 2130968650 and 2130968651, are consecutive.
        STYLEABLE_66 = new int[] {
            16842964,
            2130968650,
            2130968651};
        // The last array, with three ids. It is built last in the block, so once initialization
        // finishes, all sixty-seven arrays are non-null.
        STYLEABLE_67 = new int[] {
            16842960,
            16842994,
            16842995};
    }
}
