/*
 * Answers yes/no questions about an int bit set, mostly whether any bit of a fixed mask is
 * present, and combines those answers into larger rules. Many methods share an identical body
 * under letter-suffixed names, so changing one rule means finding each copy. The compound rules
 * call the simple ones: the combinedMask group needs bit 0x800 plus a low bit, the combinedMode
 * group also reads the second argument through its 0x37 bits, and the OrMore group ORs high-bit
 * tests with those. Nothing holds state, so calls can come in any order.
 */
package unnamed;

/**
 * Flag predicate helpers.
 *
 * All methods are pure static predicates built from bitmask comparisons,
 * (flags & MASK) != 0, some with compound conditions that also test the second argument.
 */
public class FlagTests
{

    /**
     * Throws on every call, so no instance is ever built and the predicates are reached only
     * through the class itself.
     */
    FlagTests() throws Throwable
    {
        throw new Error();
    }

    /**
     * Returns true if bit 0x01 or bit 0x20 is set; for example flags 0x40 gives 0x40 & 0x21 = 0
     * and so false, while 0x41 gives 0x01 and so true. The second argument is not read.
     */
    static final boolean testMask21(int flags, int unused)
    {
        return (flags & 0x21) != 0;
    }

    static final boolean testMask21B(int flags, int unused)
    {
        return (flags & 0x21) != 0;
    }

    static final boolean testMask21C(int flags, int unused)
    {
        return (flags & 0x21) != 0;
    }

    /**
     * Mask 0x22 covers bits 0x02 and 0x20, so it overlaps mask 0x21 only on bit 0x20.
     */
    static final boolean testMask22(int flags, int unused)
    {
        return (flags & 0x22) != 0;
    }

    static final boolean testMask22B(int flags, int unused)
    {
        return (flags & 0x22) != 0;
    }

    static final boolean testMask22C(int flags, int unused)
    {
        return (flags & 0x22) != 0;
    }

    static final boolean testMask22D(int flags, int unused)
    {
        return (flags & 0x22) != 0;
    }

    /**
     * Mask 0x34 covers bits 0x04, 0x10 and 0x20; ORed with 0x21 and 0x22 it gives 0x37, which is
     * why the combinedMask rules reduce to a 0x37 test.
     */
    static final boolean testMask34(int flags, int unused)
    {
        return (flags & 0x34) != 0;
    }

    static final boolean testMask34B(int flags, int unused)
    {
        return (flags & 0x34) != 0;
    }

    static final boolean testMask34C(int flags, int unused)
    {
        return (flags & 0x34) != 0;
    }

    /**
     * Passes when any of the five bits 0x01, 0x02, 0x04, 0x10 or 0x20 is set.
     */
    static final boolean testMask37(int flags, int unused)
    {
        return (flags & 0x37) != 0;
    }

    static final boolean testMask37B(int flags, int unused)
    {
        return (flags & 0x37) != 0;
    }

    static final boolean testMask37C(int flags, int unused)
    {
        return (flags & 0x37) != 0;
    }

    static final boolean testMask37D(int flags, int unused)
    {
        return (flags & 0x37) != 0;
    }

    static final boolean testMask37E(int flags, int unused)
    {
        return (flags & 0x37) != 0;
    }

    static final boolean testMask37F(int flags, int unused)
    {
        return (flags & 0x37) != 0;
    }

    static final boolean testMask10(int flags, int unused)
    {
        return (flags & 0x10) != 0;
    }

    static final boolean testMask10B(int flags, int unused)
    {
        return (flags & 0x10) != 0;
    }

    static final boolean testMask800(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800B(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800C(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800D(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800E(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800F(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800G(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800H(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800I(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800J(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800K(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800L(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800M(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800N(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask800O(int flags, int unused)
    {
        return (flags & 0x800) != 0;
    }

    static final boolean testMask100(int flags, int unused)
    {
        return (flags & 0x100) != 0;
    }

    static final boolean testMask100B(int flags, int unused)
    {
        return (flags & 0x100) != 0;
    }

    static final boolean testMask100C(int flags, int unused)
    {
        return (flags & 0x100) != 0;
    }

    static final boolean testMask100D(int flags, int unused)
    {
        return (flags & 0x100) != 0;
    }

    static final boolean testMask8000(int flags, int unused)
    {
        return (flags & 0x8000) != 0;
    }

    static final boolean testMask10000(int flags, int unused)
    {
        return (flags & 0x10000) != 0;
    }

    static final boolean testMask10000B(int flags, int unused)
    {
        return (flags & 0x10000) != 0;
    }

    static final boolean testMask20(int flags, int unused)
    {
        return (flags & 0x20) != 0;
    }

    static final boolean testMask20B(int flags, int unused)
    {
        return (flags & 0x20) != 0;
    }

    static final boolean testMask20C(int flags, int unused)
    {
        return (flags & 0x20) != 0;
    }

    /**
     * Mask 0x180 is bits 0x80 and 0x100, so flags 0x80 alone already passes.
     */
    static final boolean testMask180(int flags, int unused)
    {
        return (flags & 0x180) != 0;
    }

    static final boolean testMask180B(int flags, int unused)
    {
        return (flags & 0x180) != 0;
    }

    /**
     * Ignores both arguments; the fallback and zeroAnd rules below use it as a constant false
     * operand.
     */
    static final boolean alwaysFalse(int unused1, int unused2)
    {
        return false;
    }

    static final boolean alwaysFalseB(int unused1, int unused2)
    {
        return false;
    }

    /**
     * Short-circuits left to right: the 0x70000 test, then testMask21, and only if both fail,
     * combinedMaskB. Example: flags 0x802 fails the first two (0x802 & 0x21 = 0) but passes
     * combinedMaskB through bit 0x02 and bit 0x800, giving true; flags 0x02 alone gives false
     * because 0x800 is missing.
     */
    static final boolean testMask70000OrMore(int flags, int unused)
    {
        return (flags & 0x70000) != 0 || testMask21(flags, unused) || combinedMaskB(flags, unused);
    }

    /**
     * 544 equals 0x220, so the left side needs both 0x200 and 0x20 set, while the right side needs
     * either 0x08 or 0x10. Flags 0x20 gives false, 0x220 gives true, 0x08 gives true. The
     * non-short-circuit | evaluates both sides, which changes nothing here since both are pure.
     */
    static final boolean testMask220Or18(int flags, int unused)
    {
        return (flags & 0x220) == 544 | (flags & 0x18) != 0;
    }

    static final boolean testMask220Or18B(int flags, int unused)
    {
        return (flags & 0x220) == 544 | (flags & 0x18) != 0;
    }

    static final boolean testMask400(int flags, int unused)
    {
        return (flags & 0x400) != 0;
    }

    static final boolean testMask400B(int flags, int unused)
    {
        return (flags & 0x400) != 0;
    }

    static final boolean testMask400C(int flags, int unused)
    {
        return (flags & 0x400) != 0;
    }

    /**
     * Mask 0x84080 spans bits 0x80, 0x4000 and 0x80000, so any single one of them suffices.
     */
    static final boolean testMask84080(int flags, int unused)
    {
        return (flags & 0x84080) != 0;
    }

    static final boolean testMask84080B(int flags, int unused)
    {
        return (flags & 0x84080) != 0;
    }

    static final boolean testMask84080C(int flags, int unused)
    {
        return (flags & 0x84080) != 0;
    }

    /**
     * Mask 0xC580 is bits 0x80, 0x100, 0x400, 0x4000 and 0x8000.
     */
    static final boolean testMask0xC580(int flags, int unused)
    {
        return (flags & 0xC580) != 0;
    }

    static final boolean testMask0xC580B(int flags, int unused)
    {
        return (flags & 0xC580) != 0;
    }

    static final boolean combinedModeA(int flags, int unused)
    {
        // The second argument chooses the inner rule: any of its 0x37 bits set selects
        // combinedModeB, none selects combinedModeC. The chosen rule is evaluated here, before the
        // OR below, even when bit 0x10000 would already decide the result.
        boolean inner = (unused & 0x37) != 0 ? combinedModeB(flags, unused) : combinedModeC(flags, unused);
        // Bit 0x10000 or the 0x220/0x18 rule makes the result true regardless of the inner rule;
        // e.g. flags 0x10000 with second argument 0 returns true even though combinedModeC then
        // fails for lack of bit 0x800.
        return (flags & 0x10000) != 0 | testMask220Or18(flags, unused) | inner;
    }

    static final boolean combinedModeB(int flags, int unused)
    {
        // Needs bit 0x800 in flags and a 0x37 bit in the second argument, and in addition one of
        // bit 0x2000, the 0x220/0x18 rule or bit 0x10000. Flags 0x2800 with second argument 0x01
        // gives true; with second argument 0x40 it gives false since 0x40 & 0x37 = 0.
        return testMask800WithMode37(flags, unused) & ((flags & 0x2000) != 0 | testMask220Or18(flags, unused) | testMask10000B(flags, unused));
    }

    static final boolean combinedModeC(int flags, int unused)
    {
        // Bit 0x800 is required for any true result; without it the method returns false before
        // any other bit is looked at.
        if (!testMask800(flags, unused)) return false;
        // Because & binds tighter than ||, this reads as (any 0x9000, 0x84080 or 0x100 bit) ||
        // (second argument has no 0x37 bit & (0x2000 or the 0x220/0x18 rule or 0x10000)). Flags
        // 0x880 with second argument 0 is true through bit 0x80; flags 0x2800 is true with second
        // argument 0 but false with 0x01.
        return (flags & 0x9000) != 0 | testMask84080(flags, unused) | testMask100(flags, unused)
            || (unused & 0x37) == 0 & ((flags & 0x2000) != 0 | testMask220Or18(flags, unused) | testMask10000B(flags, unused));
    }

    /**
     * Unlike the | forms elsewhere, && skips reading the second argument when bit 0x800 is clear.
     */
    static final boolean testMask800WithMode37(int flags, int unused)
    {
        return (flags & 0x800) != 0 && (unused & 0x37) != 0;
    }

    static final boolean combinedMaskA(int flags, int unused)
    {
        // testMask21 | testMask22 | testMask34 equals one test against 0x21 | 0x22 | 0x34 = 0x37,
        // so the rule is: some 0x37 bit and bit 0x800. Flags 0x804 gives true; 0x004 or 0x800
        // alone gives false.
        return (testMask21(flags, unused) | testMask22(flags, unused) | testMask34(flags, unused)) & testMask800E(flags, unused);
    }

    static final boolean combinedMaskB(int flags, int unused)
    {
        return (testMask21(flags, unused) | testMask22(flags, unused) | testMask34(flags, unused)) & testMask800E(flags, unused);
    }

    static final boolean combinedMaskC(int flags, int unused)
    {
        return (testMask21(flags, unused) | testMask22(flags, unused) | testMask34(flags, unused)) & testMask800E(flags, unused);
    }

    static final boolean combinedMaskD(int flags, int unused)
    {
        return (testMask21(flags, unused) | testMask22(flags, unused) | testMask34(flags, unused)) & testMask800E(flags, unused);
    }

    static final boolean combinedMaskE(int flags, int unused)
    {
        return (testMask21(flags, unused) | testMask22(flags, unused) | testMask34(flags, unused)) & testMask800E(flags, unused);
    }

    static final boolean combinedMaskF(int flags, int unused)
    {
        return (testMask21(flags, unused) | testMask22(flags, unused) | testMask34(flags, unused)) & testMask800E(flags, unused);
    }

    static final boolean combinedMaskG(int flags, int unused)
    {
        return (testMask21(flags, unused) | testMask22(flags, unused) | testMask34(flags, unused)) & testMask800E(flags, unused);
    }

    static final boolean passesFallbackA(int flags, int unused)
    {
        // alwaysFalse and zeroAndMask800B both return false for any input, so this rule returns
        // false for every pair of arguments.
        return alwaysFalse(flags, unused) || zeroAndMask800B(flags, unused);
    }

    static final boolean passesFallbackB(int flags, int unused)
    {
        return alwaysFalse(flags, unused) || zeroAndMask800B(flags, unused);
    }

    static final boolean zeroAndMask800(int flags, int unused)
    {
        // false & anything is false, so the result is always false; the non-short-circuit & still
        // calls testMask800C, which has no effect since it is pure.
        return alwaysFalse(flags, unused) & testMask800C(flags, unused);
    }

    static final boolean zeroAndMask800B(int flags, int unused)
    {
        return alwaysFalse(flags, unused) & testMask800C(flags, unused);
    }

    static final boolean zeroAndMask800C(int flags, int unused)
    {
        return alwaysFalse(flags, unused) & testMask800C(flags, unused);
    }

    static final boolean testMask10And800(int flags, int unused)
    {
        // True only when both 0x10 and 0x800 are set, e.g. flags 0x810.
        return testMask10(flags, unused) & testMask800O(flags, unused);
    }

    static final boolean testMask60000OrMore(int flags, int unused)
    {
        // Parses as ((any 0x60000 bit) | testMask10) || testMask10And800, so flags 0x20000 or 0x10
        // alone gives true.
        return (flags & 0x60000) != 0 | testMask10(flags, unused) || testMask10And800(flags, unused);
    }

    static final boolean testMask70000OrMoreB(int flags, int unused)
    {
        // Same shape as testMask70000OrMore but with the 0x22 test in the middle; the C and G
        // variants use the 0x34 test instead.
        return (flags & 0x70000) != 0 || testMask22(flags, unused) || combinedMaskB(flags, unused);
    }

    static final boolean testMask70000OrMoreC(int flags, int unused)
    {
        return (flags & 0x70000) != 0 || testMask34(flags, unused) || combinedMaskB(flags, unused);
    }

    static final boolean testMask70000OrMoreD(int flags, int unused)
    {
        return (flags & 0x70000) != 0 || testMask22(flags, unused) || combinedMaskB(flags, unused);
    }

    static final boolean testMask70000OrMoreE(int flags, int unused)
    {
        return (flags & 0x70000) != 0 || testMask22(flags, unused) || combinedMaskB(flags, unused);
    }

    static final boolean testMask70000OrMoreF(int flags, int unused)
    {
        return (flags & 0x70000) != 0 || testMask22(flags, unused) || combinedMaskB(flags, unused);
    }

    static final boolean testMask70000OrMoreG(int flags, int unused)
    {
        return (flags & 0x70000) != 0 || testMask34(flags, unused) || combinedMaskB(flags, unused);
    }

    static final boolean testMask800OrMore(int flags, int unused)
    {
        // Parses as (bit 0x800 | bit 0x8000) || combinedModeC; combinedModeC is reached only when
        // both bits are clear, and it then returns false at its 0x800 check.
        return (flags & 0x800) != 0 | testMask8000(flags, unused) || combinedModeC(flags, unused);
    }

    static final boolean testMask800OrMoreB(int flags, int unused)
    {
        return (flags & 0x800) != 0 | testMask8000(flags, unused) || combinedModeC(flags, unused);
    }

    static final boolean testMask800OrMoreC(int flags, int unused)
    {
        return (flags & 0x800) != 0 | testMask8000(flags, unused) || combinedModeC(flags, unused);
    }

    static final boolean testMask800OrMoreD(int flags, int unused)
    {
        return (flags & 0x800) != 0 | testMask8000(flags, unused) || combinedModeC(flags, unused);
    }

    static final boolean combinedModeD(int flags, int unused)
    {
        return testMask800WithMode37(flags, unused) & ((flags & 0x2000) != 0 | testMask220Or18(flags, unused) | testMask10000B(flags, unused));
    }

    static final boolean combinedModeE(int flags, int unused)
    {
        return testMask800WithMode37(flags, unused) & ((flags & 0x2000) != 0 | testMask220Or18(flags, unused) | testMask10000B(flags, unused));
    }

    static final boolean combinedModeF(int flags, int unused)
    {
        return testMask800WithMode37(flags, unused) & ((flags & 0x2000) != 0 | testMask220Or18(flags, unused) | testMask10000B(flags, unused));
    }

    static final boolean combinedModeG(int flags, int unused)
    {
        // Same rule as combinedModeC in a separate copy; a change to one is not seen by callers of
        // the other.
        if (!testMask800(flags, unused)) return false;
        return (flags & 0x9000) != 0 | testMask84080(flags, unused) | testMask100(flags, unused)
            || (unused & 0x37) == 0 & ((flags & 0x2000) != 0 | testMask220Or18(flags, unused) | testMask10000B(flags, unused));
    }

    static final boolean combinedModeH(int flags, int unused)
    {
        // Same selection as combinedModeA: a 0x37 bit in the second argument picks combinedModeB,
        // otherwise combinedModeC.
        boolean inner = (unused & 0x37) != 0 ? combinedModeB(flags, unused) : combinedModeC(flags, unused);
        return (flags & 0x10000) != 0 | testMask220Or18(flags, unused) | inner;
    }

    static final boolean combinedModeI(int flags, int unused)
    {
        boolean inner = (unused & 0x37) != 0 ? combinedModeB(flags, unused) : combinedModeC(flags, unused);
        return (flags & 0x10000) != 0 | testMask220Or18(flags, unused) | inner;
    }

    static final boolean testMask800WithModeB(int flags, int unused)
    {
        // Identical to testMask800WithMode37, which is the copy combinedModeB calls.
        return (flags & 0x800) != 0 && (unused & 0x37) != 0;
    }

    static final boolean testMask800WithModeC(int flags, int unused)
    {
        return (flags & 0x800) != 0 && (unused & 0x37) != 0;
    }

    static final boolean testMask800WithModeD(int flags, int unused)
    {
        return (flags & 0x800) != 0 && (unused & 0x37) != 0;
    }

    static final boolean testMask800WithModeE(int flags, int unused)
    {
        return (flags & 0x800) != 0 && (unused & 0x37) != 0;
    }

    static final boolean testMask84080OrMore(int flags, int unused)
    {
        // True for any 0x84080 bit; otherwise falls back to combinedModeC, which can still pass
        // with bit 0x800 plus a 0x9000 or 0x100 bit or, when the second argument lacks 0x37 bits,
        // the 0x2000 group.
        return testMask84080(flags, unused) || combinedModeC(flags, unused);
    }

    static final boolean testMask84080OrMoreB(int flags, int unused)
    {
        return testMask84080(flags, unused) || combinedModeC(flags, unused);
    }

    static final boolean testMask40000OrMore(int flags, int unused)
    {
        // Example: flags 0x40000 or 0x100 short-circuit to true; flags 0x1800 reaches
        // combinedModeC and passes through bits 0x800 and 0x1000.
        return (flags & 0x40000) != 0 | testMask100(flags, unused) || combinedModeC(flags, unused);
    }

    static final boolean testMask40000OrMoreB(int flags, int unused)
    {
        return (flags & 0x40000) != 0 | testMask100(flags, unused) || combinedModeC(flags, unused);
    }

    static final boolean testMask40000OrMoreC(int flags, int unused)
    {
        return (flags & 0x40000) != 0 | testMask100(flags, unused) || combinedModeC(flags, unused);
    }

}
