/*
 * Holds 92 public static final String fields, textConstant01 through textConstant92, and fills
 * each one with a single StringDecoder.decode call that receives two empty byte arrays. The calls
 * run once, in declaration order, as part of the static initializer that Java builds from these
 * field initializers, when the class is first initialized. The values come from method calls, not
 * literals, so they are not compile-time constants. Callers therefore read them from this class at
 * run time instead of having copies compiled into their own code.
 */
package unnamed;

/**
 * Every member is static, so code reads TextConstants.textConstantNN directly, and an instance
 * would carry no state of its own.
 */
public class TextConstants {

	/**
	 * Each call creates two new empty arrays with new byte[] {}. No array object is shared between
	 * fields, or between the two arguments of one call.
	 */
	public static final String textConstant01 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant02 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant03 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant04 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant05 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant06 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant07 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant08 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant09 = StringDecoder.decode(
			new byte[] {}, new byte[] {});

	/**
	 * Blank lines group the fields into runs of ten by the tens digit of the suffix, 10 to 19
	 * here. The grouping is layout only and has no effect on initialization, which runs in source
	 * order from top to bottom.
	 */
	public static final String textConstant10 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant11 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant12 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant13 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant14 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant15 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant16 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant17 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant18 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant19 = StringDecoder.decode(
			new byte[] {}, new byte[] {});

	/**
	 * If decode throws while initializing any field, class initialization fails. The first access
	 * raises ExceptionInInitializerError, and every later access to any field of this class raises
	 * NoClassDefFoundError. That includes fields whose decode calls had already returned.
	 */
	public static final String textConstant20 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant21 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant22 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant23 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant24 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant25 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant26 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant27 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant28 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant29 = StringDecoder.decode(
			new byte[] {}, new byte[] {});

	/**
	 * The JVM runs class initialization once, under the class initialization lock. Threads that
	 * touch these fields at the same time wait for it to finish and then all see the same final
	 * values, so decode is never called again per thread or per read.
	 */
	public static final String textConstant30 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant31 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant32 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant33 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant34 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant35 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant36 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant37 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant38 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant39 = StringDecoder.decode(
			new byte[] {}, new byte[] {});

	/**
	 * Being final, each field keeps the reference decode returned for it. No check or fallback is
	 * applied to that result here, so readers get exactly what decode produced.
	 */
	public static final String textConstant40 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant41 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant42 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant43 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant44 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant45 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant46 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant47 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant48 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant49 = StringDecoder.decode(
			new byte[] {}, new byte[] {});

	/**
	 * The fields are not inlined, so compiled callers refer to each one by name. Renaming or
	 * removing a field here makes those callers fail with NoSuchFieldError at link time rather
	 * than keep a stale copied value.
	 */
	public static final String textConstant50 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant51 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant52 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant53 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant54 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant55 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant56 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant57 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant58 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant59 = StringDecoder.decode(
			new byte[] {}, new byte[] {});

	/**
	 * A new constant should repeat this same two-argument call and keep the two-digit suffix
	 * pattern, so that source order and numeric order stay the same.
	 */
	public static final String textConstant60 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant61 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant62 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant63 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant64 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant65 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant66 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant67 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant68 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant69 = StringDecoder.decode(
			new byte[] {}, new byte[] {});

	/**
	 * Reading any one field, for example textConstant75, initializes the whole class first, so all
	 * 92 decode calls have run before that read returns. The exception is a read of this class
	 * made from inside decode during initialization on the same thread: it would see fields not
	 * yet assigned as null.
	 */
	public static final String textConstant70 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant71 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant72 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant73 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant74 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant75 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant76 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant77 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant78 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant79 = StringDecoder.decode(
			new byte[] {}, new byte[] {});

	/**
	 * Assignment follows source order. For example, textConstant80 already holds its value before
	 * decode is called for textConstant81, and textConstant81 is still null while that call runs.
	 */
	public static final String textConstant80 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant81 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant82 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant83 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant84 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant85 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant86 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant87 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant88 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant89 = StringDecoder.decode(
			new byte[] {}, new byte[] {});

	/**
	 * This is the last run, 90 to 92. Once textConstant92 is assigned, the static initializer ends
	 * and the class is marked initialized, so every field from 01 to 92 holds its final value.
	 */
	public static final String textConstant90 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant91 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
	public static final String textConstant92 = StringDecoder.decode(
			new byte[] {}, new byte[] {});
}
