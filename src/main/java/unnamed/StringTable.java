/*
 * Holds string constants as interface fields, each produced by StringDecoder.decode from a pair of
 * byte arrays. The top-level interface and its two nested interfaces are each initialized
 * separately, so each group's values are computed when that group is first accessed.
 */
package unnamed;

public interface StringTable
{
	/**
	 * Interface fields are implicitly public static final. Because decode is a method call, these
	 * are not compile-time constants, so each is computed when this nested interface is
	 * initialized on first access to one of its fields.
	 */
	public interface StringKeys {
		String STRING_01 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_02 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_03 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_04 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_05 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_06 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_07 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_08 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_09 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_10 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_11 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_12 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_13 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_14 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_15 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_16 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_17 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_18 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_19 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_20 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_21 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_22 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_23 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_24 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_25 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_26 = StringDecoder.decode(new byte[] {}, new byte[] {});
		String STRING_27 = StringDecoder.decode(new byte[] {}, new byte[] {});
	}

	/**
	 * Kept as a separate nested interface, so its value is decoded independently of StringKeys.
	 */
	public interface NestedStringKeys {
		String NESTED_STRING_01 = StringDecoder.decode(new byte[] {}, new byte[] {});
	}
	/**
	 * These two belong to StringTable itself and are computed when it is initialized, not when a
	 * nested interface is.
	 */
	String PRIMARY_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
	String SECONDARY_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
}
