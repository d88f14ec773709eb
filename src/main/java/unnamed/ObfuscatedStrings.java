/*
 * Holds named String constants grouped into nested interfaces, plus a small set of int constants.
 * Each String is computed at load time by passing two byte arrays to StringDecoder.decode. Because
 * each String field is set by a method call rather than a literal, it is not a compile-time
 * constant. The first read of any field in a given interface runs every decode call of that
 * interface in textual order, and the JVM keeps the results for later reads. Each nested interface
 * is initialized on its own, so reading one group decodes neither the outer text0 nor any other
 * group, while the int constants are literals copied into calling code at compile time.
 */
package unnamed;

/**
 * Fields declared here are implicitly public, static and final, and the nested interfaces are
 * implicitly public and static. A class that implements this interface does not cause it to be
 * initialized, since it declares no default methods, so decoding waits until a field is actually
 * read.
 */
public interface ObfuscatedStrings {

  String text0 = StringDecoder.decode(new byte[] {}, new byte[] {});

  /**
   * Field names restart at text1 in every group, so each one must be qualified by its group. A
   * class that implements two groups and names text1 without a qualifier fails to compile because
   * the reference is ambiguous.
   */
  interface StringGroupA {

    /**
     * If decode throws while this group initializes, the first read fails with
     * ExceptionInInitializerError. Later reads of any field in the same group fail with
     * NoClassDefFoundError, so one failing entry makes the whole group unreadable for that class
     * loader.
     */
    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text4 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Eight entries, and reading any of them decodes all eight at once. JVM initialization locking
   * makes concurrent first readers wait until the whole group is done, after which every thread
   * sees the same values.
   */
  interface StringGroupB {

    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text4 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text5 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text6 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text7 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text8 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Three entries, the smallest group. The values are fixed for the life of the class loader, and
   * since each field is final no later code can replace them.
   */
  interface StringGroupC {

    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Five entries. Decoding follows declaration order, so reordering these lines changes which
   * decode call runs first but not the value bound to each name.
   */
  interface StringGroupD {

    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text4 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text5 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Four entries, decoded together on first use like every group here.
   */
  interface StringGroupE {

    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text4 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Four entries as well. A group that is never read is never initialized, so its decode calls
   * cost nothing at run time.
   */
  interface StringGroupF {

    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text4 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Sixteen entries, text1 through text16 with no gaps in the numbering.
   */
  interface StringGroupG {

    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text4 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text5 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text6 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text7 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text8 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text9 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text10 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text11 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text12 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text13 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text14 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text15 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text16 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * The largest group, with 139 entries from text1 through text139. The first read of any one of
   * them pays for all 139 decode calls, so code that needs only a few values still triggers the
   * full group.
   */
  interface StringGroupH {

    /**
     * Because these values are not compile-time constants, they cannot serve as switch case labels
     * or annotation element values. Callers read them through a field access rather than an
     * inlined literal, so changing an entry here takes effect without recompiling the classes that
     * use it.
     */
    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text4 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text5 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text6 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text7 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text8 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text9 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text10 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text11 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text12 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text13 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text14 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text15 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text16 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text17 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text18 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text19 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text20 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text21 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text22 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text23 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text24 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text25 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text26 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text27 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text28 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text29 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text30 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text31 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text32 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text33 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text34 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text35 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text36 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text37 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text38 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text39 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text40 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text41 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text42 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text43 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text44 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text45 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text46 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text47 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text48 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text49 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text50 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text51 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text52 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text53 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text54 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text55 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text56 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text57 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text58 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text59 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text60 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text61 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text62 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text63 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text64 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text65 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text66 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text67 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text68 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text69 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text70 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text71 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text72 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text73 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text74 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text75 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text76 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text77 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text78 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text79 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text80 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text81 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text82 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text83 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text84 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text85 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text86 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text87 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text88 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text89 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text90 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text91 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text92 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text93 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text94 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text95 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text96 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text97 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text98 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text99 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text100 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text101 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text102 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text103 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text104 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text105 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text106 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text107 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text108 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text109 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text110 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text111 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text112 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text113 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text114 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text115 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text116 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text117 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text118 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text119 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text120 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text121 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text122 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text123 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text124 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text125 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text126 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text127 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text128 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text129 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text130 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text131 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text132 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text133 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text134 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text135 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text136 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text137 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text138 = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Last entry of this group. A new entry added after it would be decoded last, after every
     * earlier entry in the group has finished.
     */
    String text139 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Twenty-seven entries, text1 through text27.
   */
  interface StringGroupI {

    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text4 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text5 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text6 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text7 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text8 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text9 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text10 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text11 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text12 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text13 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text14 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text15 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text16 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text17 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text18 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text19 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text20 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text21 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text22 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text23 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text24 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text25 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text26 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text27 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Twenty-five entries, text1 through text25. Like every group, its initialization and any
   * initialization failure are independent of the other groups.
   */
  interface StringGroupJ {

    String text1 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text2 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text3 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text4 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text5 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text6 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text7 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text8 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text9 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text10 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text11 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text12 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text13 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text14 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text15 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text16 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text17 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text18 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text19 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text20 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text21 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text22 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text23 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text24 = StringDecoder.decode(new byte[] {}, new byte[] {});

    String text25 = StringDecoder.decode(new byte[] {}, new byte[] {});
  }

  /**
   * Unlike the String groups, these are compile-time constants, and javac copies each literal into
   * every class that uses it. Reading one therefore never initializes this interface, and changing
   * a value here has no effect on callers until they are recompiled.
   */
  interface IntConstants {

    /**
     * The six fields cover each value from 0 to 5 exactly once, and each name ends in its own
     * value.
     */
    int value0 = 0;

    /**
     * Being compile-time constants, these can appear as switch case labels or annotation values,
     * which the decoded strings above cannot.
     */
    int value5 = 5;

    int value2 = 2;

    int value3 = 3;

    int value1 = 1;

    /**
     * Declared after value1 but holds 4. The values do not depend on position, so the out-of-order
     * layout 0, 5, 2, 3, 1, 4 changes nothing, and reordering these lines changes nothing either.
     */
    int value4 = 4;
  }
}
